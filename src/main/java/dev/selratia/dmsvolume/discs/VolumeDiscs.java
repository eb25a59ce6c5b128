/*
 * Registers a jukebox sound event and a disc item for each track flagged as a disc. It then wires
 * them to the mod bus, the tools creative tab and the creeper loot patch. The static block fills
 * the deferred registers when the class loads, so register must attach them to the mod bus before
 * registration fires. discItem resolves items only after they are registered.
 */
package dev.selratia.dmsvolume.discs;

import dev.selratia.dmsvolume.DmsVolume;
import dev.selratia.dmsvolume.GeneratedTracks;
import dev.selratia.dmsvolume.VolumeSounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.Rarity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class VolumeDiscs {
    public static final DeferredRegister<SoundEvent> DISC_SOUNDS =
            DeferredRegister.create(Registries.SOUND_EVENT, DmsVolume.MOD_ID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(DmsVolume.MOD_ID);
    private static final List<DeferredItem<Item>> DISCS = new ArrayList<>();

    static {
        for (GeneratedTracks.Track track : GeneratedTracks.ALL) {
            if (!track.disc()) {
                continue;
            }
            // The sound id music_disc.<id> and the item id music_disc_<id> share the track id, and
            // discItem depends on the item naming.
            String soundPath = "music_disc." + track.id();
            DISC_SOUNDS.register(soundPath, VolumeSounds.sound(soundPath));
            DISCS.add(ITEMS.registerSimpleItem("music_disc_" + track.id(),
                    properties -> properties.stacksTo(1)
                            .rarity(Rarity.UNCOMMON)
                            .jukeboxPlayable(song(track.id()))));
        }
    }

    private VolumeDiscs() {
    }

    public static void register(IEventBus modBus) {
        DISC_SOUNDS.register(modBus);
        ITEMS.register(modBus);
        modBus.addListener(VolumeDiscs::addCreative);
        RareDiscLoot.register();
    }

    /**
     * Linear search by item path. An unknown id throws, and RareDiscLoot's handler catches and
     * logs that error.
     */
    public static Item discItem(String trackId) {
        for (DeferredItem<Item> disc : DISCS) {
            if (disc.getId().getPath().equals("music_disc_" + trackId)) {
                return disc.get();
            }
        }
        throw new IllegalStateException("Missing music disc item: " + trackId);
    }

    private static void addCreative(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() != CreativeModeTabs.TOOLS_AND_UTILITIES) {
            return;
        }
        for (DeferredItem<Item> disc : DISCS) {
            // Each disc is added on its own, so one failure skips only that disc.
            try {
                event.accept(disc);
            } catch (RuntimeException exception) {
                DmsVolume.LOGGER.error("Could not add {} to the creative tab", disc.getId(), exception);
            }
        }
    }

    /**
     * Keys the jukebox song by the bare track id in the mod namespace.
     */
    private static ResourceKey<JukeboxSong> song(String id) {
        return ResourceKey.create(Registries.JUKEBOX_SONG,
                Identifier.fromNamespaceAndPath(DmsVolume.MOD_ID, id));
    }
}
