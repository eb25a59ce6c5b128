/*
 * Tests the disc side of the mod: the registered disc items, the creative tab they go to, and the
 * extra disc added to the creeper's disc loot pool. start() posts sound event registration on a
 * fresh mod bus. Each test then posts item registration itself, and loot tests post
 * LootTableLoadEvent on the shared NeoForge game bus with a table they inspect afterwards.
 */
package dev.selratia.dmsvolume.discs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.selratia.dmsvolume.DmsVolume;
import dev.selratia.dmsvolume.GeneratedTracks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.entries.TagEntry;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.LootTableLoadEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.junit.jupiter.api.Test;

class DiscsTest {
    /**
     * These are the disc tracks in ALL order, which is also the order the item checks expect.
     */
    private static final List<GeneratedTracks.Track> DISCS = GeneratedTracks.ALL.stream()
            .filter(GeneratedTracks.Track::disc).toList();
    /**
     * A plain item for the creeper table's first pool; only its identity is compared.
     */
    private static final Item GUNPOWDER = new Item(new Item.Properties());

    /** Starts the mod on a fresh mod bus and lets the host register its sound events and items. */
    private static IEventBus start() {
        IEventBus modBus = BusBuilder.builder().build();
        new DmsVolume(modBus, Dist.DEDICATED_SERVER);
        modBus.post(new RegisterEvent(Registries.SOUND_EVENT));
        return modBus;
    }

    @Test
    void everyDiscTrackIsAnUncommonJukeboxItem() {
        RegisterEvent items = start().post(new RegisterEvent(Registries.ITEM));

        assertEquals(DISCS.size(), items.getRegistered().size());
        for (GeneratedTracks.Track track : DISCS) {
            // Item ids use music_disc_<id> with an underscore, while the sound event ids use
            // music_disc.<id>.
            Item item = (Item) items.getRegistered().get(Identifier.fromNamespaceAndPath("dmsvolume", "music_disc_" + track.id()));
            assertEquals(1, item.properties().maxStackSize());
            assertEquals(Rarity.UNCOMMON, item.properties().rarity());
            // assertSame works because the ResourceKey stub interns keys, so an equal registry and
            // location give the same instance.
            assertSame(ResourceKey.create(Registries.JUKEBOX_SONG, Identifier.fromNamespaceAndPath("dmsvolume", track.id())),
                    item.properties().jukeboxSong());
            // discItem must return the very instance that was registered.
            assertSame(item, VolumeDiscs.discItem(track.id()));
        }
        // An id with no disc item, such as bed here, must throw.
        assertThrows(IllegalStateException.class, () -> VolumeDiscs.discItem("bed"));
    }

    @Test
    void discsGoToTheToolsAndUtilitiesTabOnly() {
        IEventBus modBus = start();
        RegisterEvent items = modBus.post(new RegisterEvent(Registries.ITEM));

        // The tools tab must receive exactly the registered items, in registration order.
        assertEquals(List.copyOf(items.getRegistered().values()),
                modBus.post(new BuildCreativeModeTabContentsEvent(CreativeModeTabs.TOOLS_AND_UTILITIES)).getAccepted());
        // No other tab may receive any of them.
        assertTrue(modBus.post(new BuildCreativeModeTabContentsEvent(CreativeModeTabs.COMBAT)).getAccepted().isEmpty());
    }

    /**
     * Pool 0 drops gunpowder. The optional pool 1 holds only a tag entry for the creeper disc tag,
     * and that is the pool the mod is expected to extend.
     */
    private static LootTable creeperTable(boolean withDiscPool) {
        List<LootPool> pools = new ArrayList<>();
        pools.add(new LootPool(List.of(LootItem.lootTableItem(GUNPOWDER).build())));
        if (withDiscPool) {
            pools.add(new LootPool(List.of(new TagEntry(HolderSet.named(ItemTags.CREEPER_DROP_MUSIC_DISCS)))));
        }
        return new LootTable(pools);
    }

    private static List<List<LootPoolEntryContainer>> entries(LootTable table) {
        return table.dmsvolume$getPools().stream().map(LootPool::dmsvolume$getEntries).toList();
    }

    private static List<List<LootPoolEntryContainer>> load(String name, LootTable table) {
        // The event goes to the global game bus, not to a mod bus, under minecraft:<name>.
        // Handlers change the table in place, so the same table can be loaded again and read back.
        NeoForge.EVENT_BUS.post(new LootTableLoadEvent(Identifier.fromNamespaceAndPath("minecraft", name), table));
        return entries(table);
    }

    @Test
    void creeperDiscPoolGainsTheRareDiscOnAQuarterOfRolls() {
        // Items are registered first so that discItem("pearls") resolves.
        start().post(new RegisterEvent(Registries.ITEM));
        LootTable creeper = creeperTable(true);
        // Loading the table as a zombie table gives the state before any creeper change, which
        // serves as the baseline.
        List<List<LootPoolEntryContainer>> before = load("entities/zombie", creeper);

        // As the creeper table, pool 0 stays the same, and pool 1 keeps its tag entry first and
        // gains exactly one entry after it.
        List<List<LootPoolEntryContainer>> after = load("entities/creeper", creeper);
        assertEquals(before.get(0), after.get(0));
        assertEquals(before.get(1), after.get(1).subList(0, 1));
        assertEquals(2, after.get(1).size());
        LootItem rare = (LootItem) after.get(1).get(1);
        assertSame(VolumeDiscs.discItem("pearls"), rare.item());
        // The added entry is the pearls disc, with chance 0.25.
        assertEquals(0.25F, rare.chance());

        // A further load must not add a second disc.
        assertEquals(after, load("entities/creeper", creeper));
        LootTable withoutDiscPool = creeperTable(false);
        List<List<LootPoolEntryContainer>> unchanged = entries(withoutDiscPool);
        // Without the disc tag pool, the table must come back unchanged; no pool is added.
        assertEquals(unchanged, load("entities/creeper", withoutDiscPool));
    }
}
