/*
 * Checks what DmsVolume registers when it starts. The sound events of all tracks must come in a
 * fixed order, VolumeSounds.BACKGROUND must hold the same events, and with classes from the discs
 * package made unloadable, the mod must still start and register only its background sound events
 * and no items.
 */
package dev.selratia.dmsvolume;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void startRegistersTheSoundEventOfEveryTrack() {
        IEventBus modBus = BusBuilder.builder().build();
        new DmsVolume(modBus, Dist.CLIENT);
        RegisterEvent sounds = modBus.post(new RegisterEvent(Registries.SOUND_EVENT));

        // All background events, music.<id>, come first in ALL order, followed by all disc events,
        // music_disc.<id>. A track that is both background and disc appears in both groups.
        List<Identifier> expected = new ArrayList<>();
        for (GeneratedTracks.Track track : GeneratedTracks.ALL) {
            if (track.background()) {
                expected.add(Identifier.fromNamespaceAndPath(DmsVolume.MOD_ID, "music." + track.id()));
            }
        }
        for (GeneratedTracks.Track track : GeneratedTracks.ALL) {
            if (track.disc()) {
                expected.add(Identifier.fromNamespaceAndPath(DmsVolume.MOD_ID, "music_disc." + track.id()));
            }
        }
        // Comparing as lists makes the registration order part of the check, not just the set of
        // ids.
        assertEquals(expected, List.copyOf(sounds.getRegistered().keySet()));
    }

    @Test
    void backgroundHoldsTheRegisteredSoundEventOfEachBackgroundTrack() {
        IEventBus modBus = BusBuilder.builder().build();
        new DmsVolume(modBus, Dist.DEDICATED_SERVER);
        RegisterEvent sounds = modBus.post(new RegisterEvent(Registries.SOUND_EVENT));

        List<String> background = GeneratedTracks.ALL.stream()
                .filter(GeneratedTracks.Track::background).map(GeneratedTracks.Track::id).toList();
        // BACKGROUND's keys must be the background track ids in the same order as ALL.
        assertEquals(background, List.copyOf(VolumeSounds.BACKGROUND.keySet()));
        VolumeSounds.BACKGROUND.forEach((id, holder) -> {
            SoundEvent event = holder.get();
            assertEquals(Identifier.fromNamespaceAndPath("dmsvolume", "music." + id), event.location());
            // Each holder's event must equal, by record equality, the one registered under the
            // holder's id.
            assertEquals(event, sounds.getRegistered().get(holder.getId()));
        });
    }

    /** Without the discs package the soundtrack edition starts, with no disc registered. */
    @Test
    void soundtrackEditionStartsWithoutTheDiscPackage() throws Exception {
        // The loader reads the same compiled mod classes again. It defines the mod's own classes
        // itself, so its DmsVolume is a different class from the one this test links against.
        URL classes = DmsVolume.class.getProtectionDomain().getCodeSource().getLocation();
        try (URLClassLoader soundtrack = new URLClassLoader(new URL[] {classes}, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Every class in the discs package is refused, so any reference the mod makes to
                // it fails at load.
                if (name.startsWith("dev.selratia.dmsvolume.discs.")) {
                    throw new ClassNotFoundException(name);
                }
                // Classes outside the mod come from the parent. This keeps IEventBus, Dist and
                // RegisterEvent shared with the test, which getConstructor and post rely on.
                if (!name.startsWith("dev.selratia.dmsvolume.")) {
                    return super.loadClass(name, resolve);
                }
                // Taking the class-loading lock and checking findLoadedClass first keeps a class
                // from being defined twice by this loader, which would throw a LinkageError.
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    return loaded != null ? loaded : findClass(name);
                }
            }
        }) {
            IEventBus modBus = BusBuilder.builder().build();
            // Reflection is needed because the child's DmsVolume cannot be named in source here.
            soundtrack.loadClass(DmsVolume.class.getName())
                    .getConstructor(IEventBus.class, Dist.class)
                    .newInstance(modBus, Dist.DEDICATED_SERVER);

            assertTrue(modBus.post(new RegisterEvent(Registries.ITEM)).getRegistered().isEmpty());
            // The test's own VolumeSounds.BACKGROUND is used only for its size. The child
            // registers the same number of sound events and no disc events.
            assertEquals(VolumeSounds.BACKGROUND.size(),
                    modBus.post(new RegisterEvent(Registries.SOUND_EVENT)).getRegistered().size());
        }
    }
}
