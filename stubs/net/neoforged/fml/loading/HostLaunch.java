// Stand-in for the host's launch (the game with NeoForge): Minecraft and NeoForge cannot be had here.
// It does the host's part for this mod, in the host's order, and prints what the host then holds.
// Arguments: client|server, then on a client the game's music pools as namespace:path=weight.
package net.neoforged.fml.loading;

import dev.selratia.dmsvolume.DmsVolume;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.client.sounds.Weighted;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.RandomSource;
import net.minecraft.util.valueproviders.ConstantFloat;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.entries.TagEntry;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.sound.SoundEngineLoadEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.LootTableLoadEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class HostLaunch {
    private HostLaunch() {
    }

    public static void main(String[] args) {
        Dist dist = switch (args.length == 0 ? "" : args[0]) {
            case "client" -> Dist.CLIENT;
            case "server" -> Dist.DEDICATED_SERVER;
            default -> throw new IllegalArgumentException("usage: client|server [namespace:path=weight ...]");
        };
        IEventBus modBus = BusBuilder.builder().build();
        new DmsVolume(modBus, dist);

        // Posts RegisterEvent for just the sound event and item registries, where NeoForge posts
        // one for each registry.
        RegisterEvent sounds = modBus.post(new RegisterEvent(Registries.SOUND_EVENT));
        sounds.getRegistered().keySet().forEach(id -> System.out.println("sound event " + id));
        RegisterEvent items = modBus.post(new RegisterEvent(Registries.ITEM));
        Map<Object, Identifier> names = new HashMap<>();
        items.getRegistered().forEach((id, value) -> {
            Item.Properties item = ((Item) value).properties();
            names.put(value, id);
            System.out.printf("item %s: stacks to %d, %s, jukebox song %s%n", id, item.maxStackSize(), item.rarity(),
                    item.jukeboxSong() == null ? "none" : item.jukeboxSong().location());
        });

        // Builds only the tools and utilities tab, where NeoForge posts this event for every
        // creative tab.
        var tab = modBus.post(new BuildCreativeModeTabContentsEvent(CreativeModeTabs.TOOLS_AND_UTILITIES));
        System.out.println("tab " + CreativeModeTabs.TOOLS_AND_UTILITIES.location() + ": "
                + tab.getAccepted().stream().map(names::get).toList());

        Item gunpowder = new Item(new Item.Properties());
        names.put(gunpowder, Identifier.fromNamespaceAndPath("minecraft", "gunpowder"));
        // The game's creeper table also has count functions on the gunpowder and a condition on
        // the killer for the disc pool; this one has neither.
        LootTable creeper = new LootTable(List.of(
                new LootPool(List.of(LootItem.lootTableItem(gunpowder).build())),
                new LootPool(List.of(new TagEntry(HolderSet.named(ItemTags.CREEPER_DROP_MUSIC_DISCS))))));
        NeoForge.EVENT_BUS.post(new LootTableLoadEvent(Identifier.fromNamespaceAndPath("minecraft", "entities/creeper"), creeper));
        for (LootPool pool : creeper.dmsvolume$getPools()) {
            System.out.println("creeper pool:");
            for (LootPoolEntryContainer entry : pool.dmsvolume$getEntries()) {
                System.out.println("  " + (entry instanceof LootItem item
                        ? names.get(item.item()) + " chance " + item.chance()
                        : ((TagEntry) entry).dmsvolume$tag().unwrapKey().orElseThrow()));
            }
        }

        if (!dist.isClient()) {
            return;
        }
        Map<Identifier, WeighedSoundEvents> registry = new LinkedHashMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] pool = args[i].split("[:=]");
            WeighedSoundEvents events = new WeighedSoundEvents();
            // Each pool gets a single file sound of volume and pitch 1 built from the arguments,
            // not the pools the game reads from its sounds.json: minecraft:music.game=2 gives the
            // sound minecraft:music/game with weight 2.
            events.addSound(new Sound(Identifier.fromNamespaceAndPath(pool[0], pool[1].replace('.', '/')),
                    ConstantFloat.of(1.0F), ConstantFloat.of(1.0F), Integer.parseInt(pool[2]), Sound.Type.FILE,
                    true, false, 16));
            registry.put(Identifier.fromNamespaceAndPath(pool[0], pool[1]), events);
        }
        modBus.post(new SoundEngineLoadEvent(new SoundEngine(new SoundManager(registry))));
        RandomSource random = RandomSource.create(42L);
        registry.forEach((id, events) -> {
            System.out.println("pool " + id + ", total weight " + events.getWeight() + ":");
            for (Weighted<Sound> entry : events.entries()) {
                System.out.println("  " + (entry instanceof Sound sound ? describe(sound) : "album slot")
                        + ", weight " + entry.getWeight());
            }
            Sound drawn = events.getSound(random);
            System.out.println("  draw: " + (drawn == null ? "nothing" : describe(drawn)));
        });
    }

    private static String describe(Sound sound) {
        return sound.getLocation() + " at volume " + sound.getVolume().value();
    }
}
