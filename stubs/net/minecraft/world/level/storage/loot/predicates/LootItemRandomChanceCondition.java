// Stand-in for the host's (Minecraft's) random-chance loot condition: Minecraft cannot be had here.
package net.minecraft.world.level.storage.loot.predicates;

public record LootItemRandomChanceCondition(float probability) {
    public static LootItemRandomChanceCondition randomChance(float probability) {
        return new LootItemRandomChanceCondition(probability);
    }
}
