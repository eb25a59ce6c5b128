// Stand-in for the host's (Minecraft's) registry type, used only as a key's marker: Minecraft cannot be had here.
package net.minecraft.core;

public interface Registry<T> {
}
