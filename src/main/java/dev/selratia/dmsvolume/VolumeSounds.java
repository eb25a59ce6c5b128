package dev.selratia.dmsvolume;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers a sound event for every background track.
 */
public final class VolumeSounds {
        
        /**
         * Background-music sound event registry.
         */
        public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
                        DeferredRegister.create(Registries.SOUND_EVENT, DmsVolume.MOD_ID);
        
        /**
         * Background track holders keyed by generated-track id.
         */
        public static final Map<String, DeferredHolder<SoundEvent, SoundEvent>> BACKGROUND;
        
        static {
                // Insertion order keeps the map in the same order as the generated track list.
                var background = new LinkedHashMap<String, DeferredHolder<SoundEvent, SoundEvent>>();
                for (var track : GeneratedTracks.ALL)
                        if (track.background()) {
                                // Event paths follow a music. prefix, while sound files live under
                                // music/, as in the appender's track sounds.
                                String path = "music.%s".formatted(track.id());
                                background.put(track.id(), SOUND_EVENTS.register(path, sound(path)));
                        }
                BACKGROUND = background;
        }
        
        private VolumeSounds() {
        }
        
        /**
         * Attach sound events to the active mod bus.
         *
         * @param modBus NeoForge mod event bus
         */
        public static void register(IEventBus modBus) {
                SOUND_EVENTS.register(modBus);
        }
        
        /**
         * Build a variable-range sound-event factory.
         *
         * @param path sound path relative to the mod namespace
         *
         * @return sound-event supplier
         */
        public static Supplier<SoundEvent> sound(String path) {
                // The event is created lazily, only when the deferred register fires, not when
                // this factory is built.
                return () -> SoundEvent.createVariableRangeEvent(
                                Identifier.fromNamespaceAndPath(DmsVolume.MOD_ID, path)
                );
        }
        
}
