/*
 * Injects generated background tracks into vanilla music sound events while the sound registry is
 * built. append filters registry entries through MusicPools, skipping foreign namespaces and
 * protected pools. It then gives music.game one weight-1 entry per matching track, and every other
 * accepted pool a single AlbumSlot weighted from that pool's own weight. Each AlbumSlot picks a
 * track on every draw, favouring cave-tagged tracks in cave pools. A shared weak set records
 * patched events so repeated calls do not add music twice.
 */
package dev.selratia.dmsvolume;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.client.sounds.Weighted;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.util.valueproviders.ConstantFloat;

/**
 * Adds generated tracks and albums to vanilla's background music pools.
 */
public final class MusicAppender {
        
        /**
         * Weakly held so that discarded registries can be collected; membership follows the event
         * object's equals and hashCode.
         */
        private static final Set<WeighedSoundEvents> PATCHED =
                        Collections.newSetFromMap(new WeakHashMap<>());
        
        private MusicAppender() {
        }
        
        /**
         * Augment vanilla pools while preserving chances fixed by game content.
         *
         * @param registry vanilla sound registry under construction
         */
        public static void append(Map<Identifier, WeighedSoundEvents> registry) {
                if (registry == null || registry.isEmpty())
                        return;
                
                // With the current table this set is game, creative, overworld and caves, and only
                // the first three match any vanilla path in accepts.
                var pools = MusicPools.union(GeneratedTracks.ALL);
                int appended = 0;
                int protectedPools = 0;
                int failures = 0;
                
                // The whole loop holds the lock because the set is not thread-safe and each
                // check-then-patch must not interleave with another call.
                synchronized (PATCHED) {
                        for (var entry : registry.entrySet()) {
                                var id = entry.getKey();
                                var sounds = entry.getValue();
                                
                                if (id == null || sounds == null)
                                        continue;
                                if (!MusicPools.accepts(id.getNamespace(), id.getPath(), pools))
                                        continue;
                                // deep_dark passes accepts through its overworld prefix, so it is
                                // counted as left unchanged here instead of receiving an album.
                                if (MusicPools.preservesVanilla(id.getPath())) {
                                        protectedPools++;
                                        continue;
                                }
                                // Marking happens before patching, so an event seen earlier is
                                // skipped, and one whose patch throws stays marked and is not
                                // retried.
                                if (!PATCHED.add(sounds))
                                        continue;
                                
                                try {
                                        // For music.overworld.* biome pools the token is
                                        // overworld, so every biome pool draws from the same track
                                        // list; caves only affects weighting and never comes back
                                        // as a token.
                                        String token = poolToken(id.getPath());
                                        if ("game".equals(token))
                                                addTracks(sounds, token);
                                        else
                                                addAlbum(sounds, token, MusicPools.isCave(id.getPath()));
                                        appended++;
                                } catch (RuntimeException failure) {
                                        failures++;
                                        DmsVolume.LOGGER.error("Could not add DM's Minecraft Volume music to {}", id,
                                                        failure);
                                }
                        }
                }
                
                // Stays silent when every eligible pool was already patched or protected, as on a
                // repeated call, so the protected count alone is never logged.
                if (appended == 0 && failures == 0)
                        return;
                if (failures == 0)
                        DmsVolume.LOGGER.info(
                                        "Appended DM's Minecraft Volume tracks to {} vanilla music pools and left {} pools unchanged",
                                        appended, protectedPools);
                else
                        DmsVolume.LOGGER.warn(
                                        "Appended DM's Minecraft Volume tracks to {} pools, left {} unchanged, and skipped {} after an error",
                                        appended, protectedPools, failures);
        }
        
        private static void addTracks(WeighedSoundEvents sounds, String token) {
                for (var track : GeneratedTracks.ALL)
                        if (track.background() && track.pools().contains(token))
                                sounds.addSound(trackSound(track, 1));
        }
        
        /**
         * The cave flag comes from the pool path, not the token, because cave biome pools share
         * the overworld token.
         */
        private static void addAlbum(WeighedSoundEvents sounds, String token, boolean cave) {
                var tracks = new ArrayList<GeneratedTracks.Track>();
                for (var track : GeneratedTracks.ALL)
                        if (track.background() && track.pools().contains(token))
                                tracks.add(track);
                if (tracks.isEmpty())
                        return;
                
                // The weight is read before the album is added: a pool of weight 8 gives round(8 ×
                // 0.25) = 2, so the album takes 2 of 10, a fifth of draws.
                sounds.addSound(new AlbumSlot(List.copyOf(tracks), MusicPools.albumWeight(sounds.getWeight()), cave));
        }
        
        private static String poolToken(String path) {
                if (path.equals("music.game"))
                        return "game";
                if (path.equals("music.creative"))
                        return "creative";
                if (path.equals("music.menu"))
                        return "menu";
                if (path.equals("music.end"))
                        return "end";
                if (path.equals("music.under_water"))
                        return "underwater";
                if (path.startsWith("music.overworld."))
                        return "overworld";
                if (path.startsWith("music.nether."))
                        return "nether";
                return "";
        }
        
        /**
         * Builds a file sound at music/<id> in the mod namespace with the track's background
         * volume and pitch 1; the flags stream it without preloading, at attenuation distance 16.
         */
        private static Sound trackSound(GeneratedTracks.Track track, int weight) {
                return new Sound(
                                Identifier.fromNamespaceAndPath(DmsVolume.MOD_ID, "music/%s".formatted(track.id())),
                                ConstantFloat.of(track.backgroundVolume()),
                                ConstantFloat.of(1f), weight,
                                Sound.Type.FILE,
                                true, false, 16
                );
        }
        
        private static final class AlbumSlot implements Weighted<Sound> {
                
                private final List<GeneratedTracks.Track> tracks;
                private final int weight;
                private final boolean cave;
                
                private AlbumSlot(List<GeneratedTracks.Track> tracks, int weight, boolean cave) {
                        this.tracks = tracks;
                        // A zero weight would mean the slot is never drawn, so it is raised to at
                        // least 1.
                        this.weight = Math.max(1, weight);
                        this.cave = cave;
                }
                
                @Override
                public int getWeight() {
                        return weight;
                }
                
                @Override
                public Sound getSound(RandomSource random) {
                        // Summed on every draw; in a cave pool with the eight current tracks this
                        // is seven tracks at 1 plus mining_shift at 3, a total of 10.
                        int total = 0;
                        for (var track : tracks)
                                total += trackWeight(track);
                        // tracks is never empty here, because addAlbum returns before building a
                        // slot from an empty list.
                        if (total <= 0)
                                return trackSound(tracks.getFirst(), 1);
                        
                        // Walks cumulative weights: mining_shift is listed last, so draws 7, 8 and
                        // 9 of 0 to 9 select it, giving 30% instead of 1 in 8.
                        int selection = random.nextInt(total);
                        for (var track : tracks) {
                                selection -= trackWeight(track);
                                if (selection < 0)
                                        return trackSound(track, 1);
                        }
                        return trackSound(tracks.getLast(), 1);
                }
                
                /**
                 * Nothing to preload, because tracks are turned into sounds only when drawn.
                 */
                @Override
                public void preloadIfRequired(SoundEngine soundEngine) {
                }
                
                private int trackWeight(GeneratedTracks.Track track) {
                        return cave && track.pools().contains("caves")
                                        ? MusicPools.CAVE_TRACK_WEIGHT
                                        : 1;
                }
                
        }
        
}
