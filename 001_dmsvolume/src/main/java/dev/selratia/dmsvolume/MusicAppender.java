/*
 * Appends this mod's background tracks to the game's music sound events. append walks the registry
 * and keeps ids that MusicPools accepts for the pools listed by GeneratedTracks.ALL, counting and
 * skipping those MusicPools marks as preserving vanilla. The "game" pool gets each matching track
 * as its own weight-1 sound, and every other pool gets one AlbumSlot that draws a track at play
 * time. A weak set of already-patched event objects stops a repeat call from adding the same
 * tracks twice.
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

/** Adds Volume tracks to the vanilla music pools without replacing their existing entries. */
public final class MusicAppender {
    /**
     * Weak keys let entries disappear once the game drops a registry's event objects, and locking
     * on the set keeps concurrent append calls from patching one object twice.
     */
    private static final Set<WeighedSoundEvents> PATCHED =
            Collections.newSetFromMap(new WeakHashMap<>());

    private MusicAppender() {
    }

    public static void append(Map<Identifier, WeighedSoundEvents> registry) {
        if (registry == null || registry.isEmpty()) {
            return;
        }
        Set<String> pools = MusicPools.union(GeneratedTracks.ALL);
        int patched = 0;
        int preserved = 0;
        int failed = 0;
        synchronized (PATCHED) {
            for (var entry : registry.entrySet()) {
                Identifier id = entry.getKey();
                WeighedSoundEvents events = entry.getValue();
                if (id == null || events == null || !MusicPools.accepts(id.getNamespace(), id.getPath(), pools)) {
                    continue;
                }
                if (MusicPools.preservesVanilla(id.getPath())) {
                    preserved++;
                    continue;
                }
                // The mark is set before patching, so a pool whose patch throws is not retried on
                // a later call.
                if (!PATCHED.add(events)) {
                    continue;
                }
                try {
                    String token = poolToken(id.getPath());
                    if ("game".equals(token)) {
                        addTracks(events, token);
                    } else {
                        addAlbum(events, token, MusicPools.isCave(id.getPath()));
                    }
                    patched++;
                } catch (RuntimeException exception) {
                    failed++;
                    DmsVolume.LOGGER.error("Could not add DM's Minecraft Volume music to {}", id, exception);
                }
            }
        }
        // Nothing is logged when every matching pool was preserved or already patched.
        if (patched == 0 && failed == 0) {
            return;
        }
        if (failed == 0) {
            DmsVolume.LOGGER.info(
                    "Appended DM's Minecraft Volume tracks to {} vanilla music pools and left {} pools unchanged",
                    patched, preserved);
        } else {
            DmsVolume.LOGGER.warn(
                    "Appended DM's Minecraft Volume tracks to {} pools, left {} unchanged, and skipped {} after an error",
                    patched, preserved, failed);
        }
    }

    /**
     * In the game pool each matching track competes directly with the vanilla entries as a
     * separate weight-1 sound.
     */
    private static void addTracks(WeighedSoundEvents events, String token) {
        for (GeneratedTracks.Track track : GeneratedTracks.ALL) {
            if (track.background() && track.pools().contains(token)) {
                events.addSound(trackSound(track, 1));
            }
        }
    }

    /**
     * The album's weight comes from MusicPools.albumWeight of the pool's weight, read before the
     * slot is added. This makes the whole album compete as one entry. No slot is added when no
     * track matches.
     */
    private static void addAlbum(WeighedSoundEvents events, String token, boolean cave) {
        List<GeneratedTracks.Track> tracks = new ArrayList<>();
        for (GeneratedTracks.Track track : GeneratedTracks.ALL) {
            if (track.background() && track.pools().contains(token)) {
                tracks.add(track);
            }
        }
        if (tracks.isEmpty()) {
            return;
        }
        events.addSound(new AlbumSlot(List.copyOf(tracks),
                MusicPools.albumWeight(events.getWeight()), cave));
    }

    /**
     * For example, music.overworld.forest gives overworld, and any path not listed falls through
     * to the empty token.
     */
    private static String poolToken(String path) {
        if (path.equals("music.game")) {
            return "game";
        }
        if (path.equals("music.creative")) {
            return "creative";
        }
        if (path.equals("music.menu")) {
            return "menu";
        }
        if (path.equals("music.end")) {
            return "end";
        }
        if (path.equals("music.under_water")) {
            return "underwater";
        }
        if (path.startsWith("music.overworld.")) {
            return "overworld";
        }
        if (path.startsWith("music.nether.")) {
            return "nether";
        }
        return "";
    }

    /**
     * Points at music/<track id> in the mod namespace, at the track's background volume and pitch
     * 1.0. The sound is streamed rather than preloaded, with attenuation distance 16.
     */
    private static Sound trackSound(GeneratedTracks.Track track, int weight) {
        return new Sound(
                Identifier.fromNamespaceAndPath(DmsVolume.MOD_ID, "music/" + track.id()),
                ConstantFloat.of(track.backgroundVolume()), ConstantFloat.of(1.0F), weight,
                Sound.Type.FILE, true, false, 16);
    }

    /**
     * One weighted pool entry stands for a whole track list, and each play draws a fresh Sound
     * from it.
     */
    private static final class AlbumSlot implements Weighted<Sound> {
        private final List<GeneratedTracks.Track> tracks;
        private final int weight;
        private final boolean cave;

        private AlbumSlot(List<GeneratedTracks.Track> tracks, int weight, boolean cave) {
            this.tracks = tracks;
            // A zero or negative album weight is raised to 1 so the slot stays selectable.
            this.weight = Math.max(1, weight);
            this.cave = cave;
        }

        @Override
        public int getWeight() {
            return weight;
        }

        @Override
        public Sound getSound(RandomSource random) {
            // With two tracks of weight 1, total is 2. If nextInt gives 1, index drops to 0 after
            // the first track and to -1 after the second, which selects the second.
            int total = 0;
            for (GeneratedTracks.Track track : tracks) {
                total += trackWeight(track);
            }
            // addAlbum never builds a slot with an empty list, so the first track always exists
            // here.
            if (total <= 0) {
                return trackSound(tracks.getFirst(), 1);
            }
            int index = random.nextInt(total);
            for (GeneratedTracks.Track track : tracks) {
                index -= trackWeight(track);
                if (index < 0) {
                    return trackSound(track, 1);
                }
            }
            return trackSound(tracks.getLast(), 1);
        }

        @Override
        public void preloadIfRequired(SoundEngine soundEngine) {
        }

        private int trackWeight(GeneratedTracks.Track track) {
            // In cave pools, tracks tagged for caves are picked three times as often.
            return cave && track.pools().contains("caves") ? MusicPools.CAVE_TRACK_WEIGHT : 1;
        }
    }
}
