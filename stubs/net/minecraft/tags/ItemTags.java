// Stand-in for the host's (Minecraft's) item tags: Minecraft cannot be had here.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> CREEPER_DROP_MUSIC_DISCS = TagKey.create(Registries.ITEM,
            Identifier.fromNamespaceAndPath("minecraft", "creeper_drop_music_discs"));

    private ItemTags() {
    }
}
