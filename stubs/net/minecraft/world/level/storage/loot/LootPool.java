// Stand-in for the host's (Minecraft's) loot pool: Minecraft cannot be had here. It implements the
// mod's accessor itself, standing in for the Mixin weaving of the real host.
package net.minecraft.world.level.storage.loot;

import java.util.List;

import dev.selratia.dmsvolume.mixin.LootPoolAccessor;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;

public class LootPool implements LootPoolAccessor {
    private List<LootPoolEntryContainer> entries;

    public LootPool(List<LootPoolEntryContainer> entries) {
        this.entries = entries;
    }

    @Override
    public List<LootPoolEntryContainer> dmsvolume$getEntries() {
        return entries;
    }

    @Override
    public void dmsvolume$setEntries(List<LootPoolEntryContainer> value) {
        this.entries = value;
    }
}
