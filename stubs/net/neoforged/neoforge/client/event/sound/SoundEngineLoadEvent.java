// Stand-in for the host's (NeoForge's) sound-engine load event, posted on the mod bus: NeoForge cannot be had here.
package net.neoforged.neoforge.client.event.sound;

import net.minecraft.client.sounds.SoundEngine;
import net.neoforged.bus.api.Event;

public class SoundEngineLoadEvent extends Event {
    private final SoundEngine engine;

    public SoundEngineLoadEvent(SoundEngine engine) {
        this.engine = engine;
    }

    public SoundEngine getEngine() {
        return engine;
    }
}
