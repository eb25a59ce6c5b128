package dev.selratia.dmsvolume;

import com.mojang.logging.LogUtils;

import dev.selratia.dmsvolume.client.ClientMusic;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

/**
 * Registers the mod, background music, and optional disc runtime.
 */
@Mod(DmsVolume.MOD_ID)
public final class DmsVolume {
        
        /**
         * NeoForge mod id and root music asset path.
         */
        public static final String MOD_ID = "dmsvolume";
        
        /**
         * Shared mod logger.
         */
        public static final Logger LOGGER = LogUtils.getLogger();
        
        /**
         * Register common sounds and optional client music behavior.
         *
         * @param modBus NeoForge mod event bus
         * @param dist physical distribution
         */
        public DmsVolume(IEventBus modBus, Dist dist) {
                // Sound events are queued before the optional disc runtime registers, so both
                // attach to the same mod bus during construction.
                VolumeSounds.register(modBus);
                Edition.registerIfPresent(modBus);
                
                // Music pools are only patched on the client, since a dedicated server never
                // builds the client sound registry.
                if (dist.isClient())
                        ClientMusic.register(modBus);
        }
        
}
