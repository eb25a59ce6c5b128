// Stand-in for the host's (Minecraft's) base of loot pool entries: Minecraft cannot be had here.
package net.minecraft.world.level.storage.loot.entries;

public abstract class LootPoolEntryContainer {
}
