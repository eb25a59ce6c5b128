// Stand-in for the host's (Minecraft's) class of that name, which the mod imports and does not use: Minecraft cannot be had here.
package net.minecraft.world.level.storage.loot.entries;

public abstract class UniformContainerBase {
}
