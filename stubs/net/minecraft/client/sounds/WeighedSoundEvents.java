// Stand-in for the host's (Minecraft's) pool of sounds behind one sound event: Minecraft cannot be had here.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.util.RandomSource;

public class WeighedSoundEvents implements Weighted<Sound> {
    private final List<Weighted<Sound>> list = new ArrayList<>();

    public void addSound(Weighted<Sound> sound) {
        list.add(sound);
    }

    /** The pool's entries, in order. */
    public List<Weighted<Sound>> entries() {
        return List.copyOf(list);
    }

    /** The sum of the entries' weights. */
    @Override
    public int getWeight() {
        int total = 0;
        for (Weighted<Sound> sound : list) {
            total += sound.getWeight();
        }
        return total;
    }

    /** Picks an entry by weight and asks it for its sound; an empty pool has none. */
    @Override
    public Sound getSound(RandomSource random) {
        int total = getWeight();
        // An empty pool gives null here, unlike Minecraft, which gives its empty sound.
        if (total <= 0) {
            return null;
        }
        int selection = random.nextInt(total);
        for (Weighted<Sound> sound : list) {
            selection -= sound.getWeight();
            if (selection < 0) {
                return sound.getSound(random);
            }
        }
        throw new IllegalStateException("Weights changed during a draw");
    }

    @Override
    public void preloadIfRequired(SoundEngine soundEngine) {
        for (Weighted<Sound> sound : list) {
            sound.preloadIfRequired(soundEngine);
        }
    }
}
