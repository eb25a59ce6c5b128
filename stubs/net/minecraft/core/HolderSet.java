// Stand-in for the host's (Minecraft's) set of registry holders, here only a named tag: Minecraft cannot be had here.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.tags.TagKey;

public final class HolderSet<T> {
    private final TagKey<T> tag;

    private HolderSet(TagKey<T> tag) {
        this.tag = tag;
    }

    public static <T> HolderSet<T> named(TagKey<T> tag) {
        return new HolderSet<>(tag);
    }

    public Optional<TagKey<T>> unwrapKey() {
        return Optional.of(tag);
    }
}
