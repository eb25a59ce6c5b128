/*
 * Mixin accessor that reads the item tag held by a tag loot entry, returned as a HolderSet of
 * items.
 */
package dev.selratia.dmsvolume.mixin;

import net.minecraft.core.HolderSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.storage.loot.entries.TagEntry;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(TagEntry.class)
public interface TagEntryAccessor {
    @Accessor("tag")
    HolderSet<Item> dmsvolume$tag();
}
