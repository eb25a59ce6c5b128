// Stand-in for the host's (Minecraft's) loot entry drawing from an item tag: Minecraft cannot be
// had here. It implements the mod's accessor itself, standing in for the Mixin weaving of the real host.
package net.minecraft.world.level.storage.loot.entries;

import dev.selratia.dmsvolume.mixin.TagEntryAccessor;
import net.minecraft.core.HolderSet;
import net.minecraft.world.item.Item;

public class TagEntry extends LootPoolEntryContainer implements TagEntryAccessor {
    private final HolderSet<Item> tag;

    public TagEntry(HolderSet<Item> tag) {
        this.tag = tag;
    }

    @Override
    public HolderSet<Item> dmsvolume$tag() {
        return tag;
    }
}
