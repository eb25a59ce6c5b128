// Stand-in for the host's (Minecraft's) creative tab, used here only as a registry type: Minecraft cannot be had here.
package net.minecraft.world.item;

public final class CreativeModeTab {
    private CreativeModeTab() {
    }
}
