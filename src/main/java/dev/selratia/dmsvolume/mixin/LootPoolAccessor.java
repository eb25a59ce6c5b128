/*
 * Mixin accessor that exposes a loot pool's entries field for reading and for replacing the whole
 * list.
 */
package dev.selratia.dmsvolume.mixin;

import java.util.List;

import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LootPool.class)
public interface LootPoolAccessor {
    @Accessor("entries")
    List<LootPoolEntryContainer> dmsvolume$getEntries();

    /**
     * Replaces the field's list reference rather than editing the current list.
     */
    @Accessor("entries")
    void dmsvolume$setEntries(List<LootPoolEntryContainer> value);
}
