package dev.selratia.dmsvolume;

import java.util.HashSet;
import java.util.Set;

/**
 * Resolves generated album membership from Minecraft's sound registry.
 */
public final class MusicPools {
        
        /**
         * Keeps a cave-tagged track three times as likely inside a cave-theme pool.
         */
        public static final int CAVE_TRACK_WEIGHT = 3;
        
        /**
         * Share of a biome pool taken by the generated album.
         */
        public static final float BIOME_ALBUM_SHARE = .20f;
        
        private MusicPools() {
        }
        
        /**
         * Identifies vanilla pools whose compatibility chances are assigned by the game.
         *
         * @param path sound-event path
         *
         * @return true when no generated track belongs in the pool
         */
        public static boolean preservesVanilla(String path) {
                // The deep dark pool is kept exactly as vanilla ships it.
                return "music.overworld.deep_dark".equals(path);
        }
        
        /**
         * Weights an album at a quarter of the pool's vanilla weight, so it takes a fifth of the whole pool.
         *
         * @param vanillaWeight the pool's original total weight
         *
         * @return the album's non-zero weight
         */
        public static int albumWeight(int vanillaWeight) {
                // With vanilla weight W the album gets 0.25W, so it holds 0.25W / 1.25W = 20% of
                // the pool, matching BIOME_ALBUM_SHARE; W = 10 gives 3 (2.5 rounded up).
                final float ALBUM_SHARE = 0.25f;
                // Never below 1, so even a zero-weight pool gets a drawable album.
                return Math.max(1, Math.round(vanillaWeight * ALBUM_SHARE));
        }
        
        /**
         * Identifies vanilla pools which intentionally contain cave music.
         *
         * @param path sound-event path
         *
         * @return true when cave-tagged generated tracks are weighted upward
         */
        public static boolean isCave(String path) {
                return "music.overworld.dripstone_caves".equals(path)
                                || "music.overworld.lush_caves".equals(path)
                                || "music.overworld.sulfur_caves".equals(path);
        }
        
        /**
         * Decides whether a vanilla music pool is eligible for generated music.
         *
         * @param namespace sound-event namespace
         * @param path sound-event path
         * @param pools pool tokens found in the soundtrack
         *
         * @return true when the pool should receive generated music
         */
        public static boolean accepts(String namespace, String path, Set<String> pools) {
                // Only vanilla-namespace pools are eligible; other mods' music events are left
                // alone.
                if (!"minecraft".equals(namespace) || path == null || pools == null
                                || pools.isEmpty())
                        return false;
                if (pools.contains("game") && path.equals("music.game"))
                        return true;
                if (pools.contains("creative") && path.equals("music.creative"))
                        return true;
                if (pools.contains("menu") && path.equals("music.menu"))
                        return true;
                if (pools.contains("end") && path.equals("music.end"))
                        return true;
                if (pools.contains("underwater") && path.equals("music.under_water"))
                        return true;
                // Overworld and nether match by prefix, so every biome pool under them qualifies.
                if (pools.contains("overworld") && path.startsWith("music.overworld."))
                        return true;
                return pools.contains("nether") && path.startsWith("music.nether.");
        }
        
        /**
         * Gathers all pool names requested by the generated soundtrack.
         *
         * @param tracks generated tracks
         *
         * @return unique pool names
         */
        public static Set<String> union(Iterable<GeneratedTracks.Track> tracks) {
                // Disc-only tracks list no pools and are skipped, so only background tracks decide
                // which pools are patched.
                var pools = new HashSet<String>();
                for (var track : tracks)
                        if (track.background())
                                pools.addAll(track.pools());
                return pools;
        }
        
}
