// Stand-in for the host's (NeoForge's) loot-table load event: NeoForge cannot be had here.
package net.neoforged.neoforge.event;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.bus.api.Event;

public class LootTableLoadEvent extends Event {
    private final Identifier name;
    private final LootTable table;

    public LootTableLoadEvent(Identifier name, LootTable table) {
        this.name = name;
        this.table = table;
    }

    public Identifier getName() {
        return name;
    }

    public LootTable getTable() {
        return table;
    }
}
