// Stand-in for the host's (Minecraft's) single-item loot entry: Minecraft cannot be had here.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;

public class LootItem extends LootPoolEntryContainer {
    private final Item item;
    private final float chance;

    /**
     * Conditions are folded into one chance; Minecraft keeps and tests each.
     */
    private LootItem(Item item, float chance) {
        this.item = item;
        this.chance = chance;
    }

    public static Builder lootTableItem(Item item) {
        return new Builder(item);
    }

    public Item item() {
        return item;
    }

    /** The chance that the entry is eligible on a roll: 1 without a condition. */
    public float chance() {
        return chance;
    }

    public static final class Builder {
        private final Item item;
        private float chance = 1.0F;

        private Builder(Item item) {
            this.item = item;
        }

        public Builder when(LootItemRandomChanceCondition condition) {
            chance *= condition.probability();
            return this;
        }

        public LootItem build() {
            return new LootItem(item, chance);
        }
    }
}
