// Stand-in for the host's (NeoForge's) physical side: NeoForge cannot be had here.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER;

    public boolean isClient() {
        return this == CLIENT;
    }
}
