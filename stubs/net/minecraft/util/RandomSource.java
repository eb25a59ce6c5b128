// Stand-in for the host's (Minecraft's) random source: Minecraft cannot be had here.
package net.minecraft.util;

import java.util.Random;

@FunctionalInterface
public interface RandomSource {
    /** A number from 0 up to, not including, the bound. */
    int nextInt(int bound);

    static RandomSource create(long seed) {
        return new Random(seed)::nextInt;
    }
}
