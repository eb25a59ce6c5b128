// Stand-in for the host's (Minecraft's) sound engine; it plays nothing: Minecraft cannot be had here.
package net.minecraft.client.sounds;

public class SoundEngine {
    public final SoundManager soundManager;

    public SoundEngine(SoundManager soundManager) {
        this.soundManager = soundManager;
    }
}
