/*
 * Injects rare music-disc entries into the creeper's loot table as it loads. register attaches
 * onLoad to the NeoForge bus once. onLoad acts only on minecraft:entities/creeper and collects
 * tracks flagged as both disc and rare. It marks the table as patched before addRareDiscs edits
 * it. addRareDiscs finds the first pool holding the creeper disc tag entry and appends one
 * chance-gated item entry per rare track through the mixin accessors.
 */
package dev.selratia.dmsvolume.discs;

import dev.selratia.dmsvolume.DmsVolume;
import dev.selratia.dmsvolume.GeneratedTracks;
import dev.selratia.dmsvolume.mixin.LootPoolAccessor;
import dev.selratia.dmsvolume.mixin.LootTableAccessor;
import dev.selratia.dmsvolume.mixin.TagEntryAccessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.LootTableLoadEvent;

/** Adds a small possibility of rare disc drops to the creeper's vanilla music-disc pool. */
final class RareDiscLoot {
    /** Chance that a rare disc entry is eligible when the disc pool rolls. */
    private static final float CANDIDATE_CHANCE = 0.25F;
    private static final Set<LootTable> PATCHED =
            Collections.newSetFromMap(new WeakHashMap<>());
    /**
     * Guards register so repeated calls add only one listener.
     */
    private static final AtomicBoolean LISTENER = new AtomicBoolean();
    /**
     * Set by the first missing-pool warning so that warning is logged only once.
     */
    private static final AtomicBoolean MISSING_POOL = new AtomicBoolean();

    private RareDiscLoot() {
    }

    static void register() {
        if (LISTENER.compareAndSet(false, true)) {
            // LOW priority lets listeners at higher priorities change the table first.
            NeoForge.EVENT_BUS.addListener(EventPriority.LOW, RareDiscLoot::onLoad);
        }
    }

    private static void onLoad(LootTableLoadEvent event) {
        try {
            if (event.getName() == null || event.getTable() == null) {
                return;
            }
            if (!"minecraft".equals(event.getName().getNamespace())
                    || !"entities/creeper".equals(event.getName().getPath())) {
                return;
            }

            List<GeneratedTracks.Track> rare = rareTracks();
            if (rare.isEmpty()) {
                return;
            }

            // Patch each loaded table only once.
            LootTable table = event.getTable();
            // Marking happens before patching, so a table whose patch throws is not retried. The
            // lock covers only the weak set.
            synchronized (PATCHED) {
                if (!PATCHED.add(table)) {
                    return;
                }
            }
            if (addRareDiscs(table, rare)) {
                DmsVolume.LOGGER.info(
                        "Added {} rare music disc(s) to the creeper disc pool", rare.size());
            } else if (MISSING_POOL.compareAndSet(false, true)) {
                DmsVolume.LOGGER.warn("Could not find the creeper music-disc pool. Pearls stays available in creative mode.");
            }
        } catch (RuntimeException | LinkageError exception) {
            DmsVolume.LOGGER.error("Could not add rare music discs to the creeper drop. Other discs are unchanged.", exception);
        }
    }

    private static List<GeneratedTracks.Track> rareTracks() {
        List<GeneratedTracks.Track> rare = new ArrayList<>();
        for (GeneratedTracks.Track track : GeneratedTracks.ALL) {
            if (track.disc() && track.rareDisc()) {
                rare.add(track);
            }
        }
        return rare;
    }

    private static boolean addRareDiscs(LootTable table, List<GeneratedTracks.Track> rare) {
        for (LootPool pool : ((LootTableAccessor) table).dmsvolume$getPools()) {
            if (pool == null || !isDiscPool(pool)) {
                continue;
            }
            LootPoolAccessor access = (LootPoolAccessor) pool;
            List<LootPoolEntryContainer> existing = access.dmsvolume$getEntries();
            // Entries go into a new list that replaces the pool's list through the setter, rather
            // than editing the list the getter returned.
            List<LootPoolEntryContainer> entries = new ArrayList<>();
            if (existing != null) {
                entries.addAll(existing);
            }
            int added = 0;
            for (GeneratedTracks.Track track : rare) {
                Item item = VolumeDiscs.discItem(track.id());
                // When the pool rolls, a given rare disc passes its random-chance condition one
                // time in four.
                entries.add(LootItem.lootTableItem(item)
                        .when(LootItemRandomChanceCondition.randomChance(CANDIDATE_CHANCE))
                        .build());
                added++;
            }
            if (added > 0) {
                access.dmsvolume$setEntries(entries);
                // Only the first disc pool found is patched.
                return true;
            }
        }
        return false;
    }

    private static boolean isDiscPool(LootPool pool) {
        List<LootPoolEntryContainer> entries = ((LootPoolAccessor) pool).dmsvolume$getEntries();
        if (entries == null) {
            return false;
        }
        for (LootPoolEntryContainer entry : entries) {
            // A tag with no key maps to null and never matches, so only a real creeper-drop music
            // disc tag entry marks the pool.
            if (entry instanceof TagEntryAccessor tag
                    && ItemTags.CREEPER_DROP_MUSIC_DISCS.equals(tag.dmsvolume$tag().unwrapKey().orElse(null))) {
                return true;
            }
        }
        return false;
    }

}
