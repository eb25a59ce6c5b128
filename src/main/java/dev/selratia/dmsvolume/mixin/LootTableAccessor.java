/*
 * Mixin accessor with only a getter for a loot table's pools field, so the field itself cannot be
 * reassigned through it.
 */
package dev.selratia.dmsvolume.mixin;

import java.util.List;

import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LootTable.class)
public interface LootTableAccessor {
    @Accessor("pools")
    List<LootPool> dmsvolume$getPools();
}
