// Stand-in for the host's (Minecraft's) weighted sound entry: Minecraft cannot be had here.
package net.minecraft.client.sounds;

import net.minecraft.util.RandomSource;

public interface Weighted<T> {
    int getWeight();

    T getSound(RandomSource random);

    void preloadIfRequired(SoundEngine soundEngine);
}
