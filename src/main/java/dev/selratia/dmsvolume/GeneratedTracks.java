/*
 * Holds the fixed table of generated soundtrack entries that the other registries read. Each Track
 * says whether it plays as background music or as a disc, which pool tokens it joins, and its
 * playback volume. VolumeSounds registers a music.<id> event for each background entry.
 * MusicPools.union collects the pool tokens of background entries. MusicAppender adds those
 * entries to matching vanilla pools, using backgroundVolume as the sound's volume and music/<id>
 * as its file path. None of these read the titles, lengths, comparator outputs or rare flag.
 */
package dev.selratia.dmsvolume;

import java.util.List;

/**
 * Exposes tracks written by the content generator.
 */
public final class GeneratedTracks {
        
        /**
         * The class is never instantiated, and ALL is its only content. In that table all eight
         * background entries join game, creative and overworld, and mining_shift alone also lists
         * caves, which MusicAppender weights upward in cave pools. The ten disc entries have no
         * pools and a zero background volume, so background code skips them. They carry comparator
         * outputs 1 through 10 in list order, and pearls is the only rare disc.
         */
        private GeneratedTracks() {
        }
        
        /**
         * Generated track metadata shared by music and disc registries.
         */
        public record Track(String id, boolean background, boolean disc, List<String> pools, String titleEn,
                            String titleRu, int comparatorOutput, float lengthSeconds, float backgroundVolume,
                            boolean rareDisc){
        }
        
        /**
         * Full generated soundtrack surface.
         */
        public static final List<Track> ALL = List.of(
                        new Track("bed", true, false, List.of("game", "creative", "overworld"), "Bed", "Bed", 0, 131.55f, 0.418f, false),
                        new Track("follow_a_carrot", true, false, List.of("game", "creative", "overworld"), "Follow a Carrot", "Follow a Carrot", 0, 161.30f, 0.461f, false),
                        new Track("block_solution", true, false, List.of("game", "creative", "overworld"), "Block Solution", "Block Solution", 0, 172.63f, 0.236f, false),
                        new Track("init_clock", true, false, List.of("game", "creative", "overworld"), "Init Clock", "Init Clock", 0, 148.24f, 0.187f, false),
                        new Track("neoprism", true, false, List.of("game", "creative", "overworld"), "Neoprism", "Neoprism", 0, 315.23f, 0.451f, false),
                        new Track("night", true, false, List.of("game", "creative", "overworld"), "Night", "Night", 0, 265.67f, 0.254f, false),
                        new Track("great_cube", true, false, List.of("game", "creative", "overworld"), "Great Cube", "Great Cube", 0, 172.04f, 0.583f, false),
                        new Track("mining_shift", true, false, List.of("game", "creative", "overworld", "caves"), "Mining Shift", "Mining Shift", 0, 100.91f, 0.721f, false),
                        new Track("squaric_dawn", false, true, List.of(), "Squaric Dawn", "Squaric Dawn", 1, 104.12f, 0.000f, false),
                        new Track("mine_fiction", false, true, List.of(), "Mine Fiction", "Mine Fiction", 2, 227.53f, 0.000f, false),
                        new Track("beat_a_bit", false, true, List.of(), "Beat a Bit", "Beat a Bit", 3, 118.80f, 0.000f, false),
                        new Track("infinite_netherite", false, true, List.of(), "Infinite Netherite", "Infinite Netherite", 4, 89.25f, 0.000f, false),
                        new Track("creepy_creepers_head", false, true, List.of(), "Creepy Creeper's Head", "Creepy Creeper's Head", 5, 208.04f, 0.000f, false),
                        new Track("redstone_rhythm", false, true, List.of(), "Redstone Rhythm", "Redstone Rhythm", 6, 91.43f, 0.000f, false),
                        new Track("smile_to_gasts", false, true, List.of(), "Smile to Gasts", "Smile to Gasts", 7, 66.98f, 0.000f, false),
                        new Track("pearls", false, true, List.of(), "Pearls", "Pearls", 8, 45.77f, 0.000f, true),
                        new Track("arithmetic_voxels", false, true, List.of(), "Arithmetic Voxels", "Arithmetic Voxels", 9, 104.46f, 0.000f, false),
                        new Track("tap_to_nap", false, true, List.of(), "Tap to Nap", "Tap to Nap", 10, 122.36f, 0.000f, false)
        );
        
}
