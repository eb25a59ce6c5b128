// Stand-in for the host's (Minecraft's) jukebox song, used here only as a registry type: Minecraft cannot be had here.
package net.minecraft.world.item;

public final class JukeboxSong {
    private JukeboxSong() {
    }
}
