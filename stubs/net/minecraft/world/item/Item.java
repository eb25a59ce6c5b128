// Stand-in for the host's (Minecraft's) item: Minecraft cannot be had here.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;

public class Item {
    private final Properties properties;

    /**
     * Builds with no item id set in the properties, unlike Minecraft, whose Item constructor fails
     * when the properties carry no id.
     */
    public Item(Properties properties) {
        this.properties = properties;
    }

    public Properties properties() {
        return properties;
    }

    /** What an item is built from; each setting is kept and readable. */
    public static class Properties {
        private int maxStackSize = 64;
        private Rarity rarity = Rarity.COMMON;
        private ResourceKey<JukeboxSong> jukeboxSong;

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties rarity(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }

        public Properties jukeboxPlayable(ResourceKey<JukeboxSong> song) {
            this.jukeboxSong = song;
            return this;
        }

        public int maxStackSize() {
            return maxStackSize;
        }

        public Rarity rarity() {
            return rarity;
        }

        public ResourceKey<JukeboxSong> jukeboxSong() {
            return jukeboxSong;
        }
    }
}
