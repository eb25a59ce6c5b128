// Stand-in for the host's (Minecraft's) loot table: Minecraft cannot be had here. It implements the
// mod's accessor itself, standing in for the Mixin weaving of the real host.
package net.minecraft.world.level.storage.loot;

import java.util.List;

import dev.selratia.dmsvolume.mixin.LootTableAccessor;

public class LootTable implements LootTableAccessor {
    private final List<LootPool> pools;

    public LootTable(List<LootPool> pools) {
        this.pools = pools;
    }

    @Override
    public List<LootPool> dmsvolume$getPools() {
        return pools;
    }
}
