/*
 * Tests how the mod fills the client's music pools when the sound engine loads. Each test builds a
 * map of seven music pools, starts DmsVolume on a fresh mod bus and posts SoundEngineLoadEvent
 * with a SoundManager over that same map, so the handler's edits land in the map the test then
 * reads back through entries(). The checks cover which pools gain entries and with what weight and
 * volume, that a second load adds nothing, that a dedicated server changes nothing, and that one
 * throwing pool does not block the rest. The last two tests check album draws and the MusicPools
 * rules directly.
 */
package dev.selratia.dmsvolume;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.client.sounds.Weighted;
import net.minecraft.resources.Identifier;
import net.minecraft.util.valueproviders.ConstantFloat;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.sound.SoundEngineLoadEvent;

import org.junit.jupiter.api.Test;

class MusicTest {
    /**
     * The order matters: registry() inserts in this order into a LinkedHashMap, and the reload
     * check compares size lists in this order. The last three are expected to stay at one entry: a
     * pool kept as it is, a nether pool and a pool outside the minecraft namespace.
     */
    private static final List<String> POOLS = List.of("minecraft:music.game", "minecraft:music.creative",
            "minecraft:music.overworld.forest", "minecraft:music.overworld.lush_caves",
            "minecraft:music.overworld.deep_dark", "minecraft:music.nether.basalt_deltas", "othermod:music.game");

    /** A registry as the game builds it: each pool holds one game sound of weight 10. */
    private static Map<Identifier, WeighedSoundEvents> registry() {
        Map<Identifier, WeighedSoundEvents> registry = new LinkedHashMap<>();
        for (String name : POOLS) {
            // The part before the colon is the namespace and the part after is the path. The path
            // also names the placeholder file, which is always under minecraft, so
            // "othermod:music.game" gives key othermod:music.game and sound
            // minecraft:music/game/music.game.
            String[] id = name.split(":");
            WeighedSoundEvents pool = new WeighedSoundEvents();
            // The weight of 10 is what albumWeight(10) is later checked against.
            pool.addSound(new Sound(Identifier.fromNamespaceAndPath("minecraft", "music/game/" + id[1]),
                    ConstantFloat.of(1F), ConstantFloat.of(1F), 10, Sound.Type.FILE, true, false, 16));
            registry.put(Identifier.fromNamespaceAndPath(id[0], id[1]), pool);
        }
        return registry;
    }

    /**
     * Each call makes a new bus and a new DmsVolume. Calling it twice on one map therefore tests a
     * second load event from a second mod instance.
     */
    private static void loadSoundEngine(Dist dist, Map<Identifier, WeighedSoundEvents> registry) {
        IEventBus modBus = BusBuilder.builder().build();
        new DmsVolume(modBus, dist);
        modBus.post(new SoundEngineLoadEvent(new SoundEngine(new SoundManager(registry))));
    }

    /**
     * A name missing from the map gives a NullPointerException. entries() returns a copy, so a
     * list read here is a snapshot that later loads do not change.
     */
    private static List<Weighted<Sound>> entries(Map<Identifier, WeighedSoundEvents> registry, String name) {
        String[] id = name.split(":");
        return registry.get(Identifier.fromNamespaceAndPath(id[0], id[1])).entries();
    }

    @Test
    void soundEngineLoadAddsTracksToTheGamePoolAndAlbumsToTheOthers() {
        Map<Identifier, WeighedSoundEvents> registry = registry();
        loadSoundEngine(Dist.CLIENT, registry);

        // Index 0 is the placeholder. The mod's background tracks must follow from index 1, in
        // GeneratedTracks.ALL order, each as a plain Sound of weight 1 with the track's background
        // volume.
        List<Weighted<Sound>> game = entries(registry, "minecraft:music.game");
        List<GeneratedTracks.Track> background = GeneratedTracks.ALL.stream()
                .filter(GeneratedTracks.Track::background).toList();
        // With N background tracks, the game pool must grow from 1 entry to 1 + N.
        assertEquals(1 + background.size(), game.size());
        for (int i = 0; i < background.size(); i++) {
            Sound sound = assertInstanceOf(Sound.class, game.get(i + 1));
            assertEquals(Identifier.fromNamespaceAndPath("dmsvolume", "music/" + background.get(i).id()),
                    sound.getLocation());
            assertEquals(1, sound.getWeight());
            assertEquals(background.get(i).backgroundVolume(), sound.getVolume().value());
        }
        // Each of these pools gains exactly one album entry after the placeholder. The album is
        // not a plain Sound, and it weighs albumWeight(10), which poolRules pins at 3.
        for (String name : List.of("minecraft:music.creative", "minecraft:music.overworld.forest",
                "minecraft:music.overworld.lush_caves")) {
            List<Weighted<Sound>> pool = entries(registry, name);
            assertEquals(2, pool.size(), name);
            assertFalse(pool.get(1) instanceof Sound, name);
            assertEquals(MusicPools.albumWeight(10), pool.get(1).getWeight(), name);
        }
        // These match the rules in poolRules: deep_dark is kept as vanilla, nether is not in the
        // union of track pools, and the othermod namespace is rejected.
        for (String name : List.of("minecraft:music.overworld.deep_dark", "minecraft:music.nether.basalt_deltas",
                "othermod:music.game")) {
            assertEquals(1, entries(registry, name).size(), name);
        }

        // The sizes are snapshotted before the second load. Equal lists afterwards show that
        // loading again, even through a new DmsVolume, appends nothing.
        List<Integer> sizes = POOLS.stream().map(name -> entries(registry, name).size()).toList();
        loadSoundEngine(Dist.CLIENT, registry);
        assertEquals(sizes, POOLS.stream().map(name -> entries(registry, name).size()).toList());
    }

    @Test
    void dedicatedServerLeavesThePoolsAlone() {
        Map<Identifier, WeighedSoundEvents> registry = registry();
        // On a dedicated server, every pool must keep only its placeholder.
        loadSoundEngine(Dist.DEDICATED_SERVER, registry);
        for (String name : POOLS) {
            assertEquals(1, entries(registry, name).size(), name);
        }
    }

    @Test
    void oneFailingPoolDoesNotStopTheOthers() {
        // The grove pool is inserted first, so in LinkedHashMap order it comes before all the
        // others. Any addSound on it throws.
        Map<Identifier, WeighedSoundEvents> registry = new LinkedHashMap<>();
        registry.put(Identifier.fromNamespaceAndPath("minecraft", "music.overworld.grove"), new WeighedSoundEvents() {
            @Override
            public void addSound(Weighted<Sound> sound) {
                throw new IllegalStateException("broken pool");
            }
        });
        // putAll appends after grove, because LinkedHashMap keeps insertion order. Forest still
        // reaching 2 entries shows the failure stayed in its own pool.
        registry.putAll(registry());
        loadSoundEngine(Dist.CLIENT, registry);
        assertEquals(2, entries(registry, "minecraft:music.overworld.forest").size());
    }

    /** How many of an album's draws give the track, over every value the random source can give. */
    private static int draws(Weighted<Sound> album, String trackId) {
        // This is a one-element array so the lambda can write the bound into it.
        int[] total = new int[1];
        // The first draw uses a source that records the bound it is asked for and returns 0. That
        // bound is taken as the album's total weight.
        album.getSound(bound -> {
            total[0] = bound;
            return 0;
        });
        int count = 0;
        // Each value from 0 to total - 1 is fed once as a fixed random result, and the draws
        // landing on music/<trackId> are counted. For example, an album totalling 4 that held
        // mining_shift at weight 3 and bed at weight 1 would count 3 and 1.
        for (int i = 0; i < total[0]; i++) {
            int value = i;
            if (album.getSound(bound -> value).getLocation().getPath().equals("music/" + trackId)) {
                count++;
            }
        }
        return count;
    }

    @Test
    void albumsDrawCaveTracksThreeTimesAsOftenInCavePools() {
        Map<Identifier, WeighedSoundEvents> registry = registry();
        loadSoundEngine(Dist.CLIENT, registry);
        // Index 1 is the album appended after the placeholder.
        Weighted<Sound> cave = entries(registry, "minecraft:music.overworld.lush_caves").get(1);
        Weighted<Sound> forest = entries(registry, "minecraft:music.overworld.forest").get(1);

        // In a cave pool, mining_shift must win CAVE_TRACK_WEIGHT of the values while bed wins 1.
        // In the forest pool, each wins 1.
        assertEquals(MusicPools.CAVE_TRACK_WEIGHT, draws(cave, "mining_shift"));
        assertEquals(1, draws(cave, "bed"));
        assertEquals(1, draws(forest, "mining_shift"));
        assertEquals(1, draws(forest, "bed"));
    }

    @Test
    void poolRules() {
        // Pool weight 10 gives an album weight of 3, and an empty pool still gives 1.
        assertEquals(3, MusicPools.albumWeight(10));
        assertEquals(1, MusicPools.albumWeight(0));

        // The union of pool names over all tracks must be exactly these four. accepts then takes
        // minecraft music pools under one of them (forest under overworld) and rejects nether,
        // menu and any other namespace. The crimson_forest case shows that the rule follows the
        // given set.
        Set<String> pools = MusicPools.union(GeneratedTracks.ALL);
        assertEquals(Set.of("game", "creative", "overworld", "caves"), pools);
        assertTrue(MusicPools.accepts("minecraft", "music.overworld.forest", pools));
        assertFalse(MusicPools.accepts("minecraft", "music.nether.basalt_deltas", pools));
        assertFalse(MusicPools.accepts("minecraft", "music.menu", pools));
        assertFalse(MusicPools.accepts("othermod", "music.game", pools));
        assertTrue(MusicPools.accepts("minecraft", "music.nether.crimson_forest", Set.of("nether")));

        // deep_dark is not a cave pool and is kept as vanilla, which matches its staying at one
        // entry in the first test.
        assertTrue(MusicPools.isCave("music.overworld.dripstone_caves"));
        assertFalse(MusicPools.isCave("music.overworld.forest"));
        assertFalse(MusicPools.isCave("music.overworld.deep_dark"));
        assertTrue(MusicPools.preservesVanilla("music.overworld.deep_dark"));
    }
}
