// Stand-in for the host's (Minecraft's) sound definition; it plays nothing: Minecraft cannot be had here.
package net.minecraft.client.resources.sounds;

import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.client.sounds.Weighted;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.util.valueproviders.ConstantFloat;

public class Sound implements Weighted<Sound> {
    private final Identifier location;
    private final ConstantFloat volume;
    private final int weight;

    /**
     * Only location, volume and weight are kept, and the other arguments are dropped, unlike the
     * game's Sound, which keeps them all.
     */
    public Sound(Identifier location, ConstantFloat volume, ConstantFloat pitch, int weight, Type type,
            boolean stream, boolean preload, int attenuationDistance) {
        this.location = location;
        this.volume = volume;
        this.weight = weight;
    }

    public Identifier getLocation() {
        return location;
    }

    public ConstantFloat getVolume() {
        return volume;
    }

    @Override
    public int getWeight() {
        return weight;
    }

    @Override
    public Sound getSound(RandomSource random) {
        return this;
    }

    @Override
    public void preloadIfRequired(SoundEngine soundEngine) {
    }

    public enum Type {
        FILE
    }
}
