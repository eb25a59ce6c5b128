/*
 * Adds this mod's background music when the client sound engine loads. It reads the sound
 * manager's private registry map through a mixin accessor and passes it to MusicAppender. Errors
 * are logged rather than thrown.
 */
package dev.selratia.dmsvolume.client;

import dev.selratia.dmsvolume.DmsVolume;
import dev.selratia.dmsvolume.MusicAppender;
import dev.selratia.dmsvolume.mixin.SoundManagerAccessor;

import net.minecraft.client.sounds.SoundEngine;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.sound.SoundEngineLoadEvent;

public final class ClientMusic {
    private ClientMusic() {
    }

    public static void register(IEventBus modBus) {
        // HIGH priority puts this ahead of normal-priority listeners for the same event.
        modBus.addListener(EventPriority.HIGH, ClientMusic::onSoundEngine);
    }

    private static void onSoundEngine(SoundEngineLoadEvent event) {
        try {
            SoundEngine engine = event.getEngine();

            if (engine == null || engine.soundManager == null) {
                return;
            }

            MusicAppender.append(
                    ((SoundManagerAccessor) engine.soundManager).dmsvolume$getRegistry()
            );
        } catch (RuntimeException | LinkageError exception) {
            DmsVolume.LOGGER.error(
                    "DM's Minecraft Volume could not add its background music. Vanilla music is unchanged.",
                    exception
            );
        }
    }
}
