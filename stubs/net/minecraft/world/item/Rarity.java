// Stand-in for the host's (Minecraft's) item rarity: Minecraft cannot be had here.
package net.minecraft.world.item;

public enum Rarity {
    COMMON,
    UNCOMMON
}
