/*
 * Checks the resource files shipped with the mod against what the code registers and declares.
 * Files are read from the classpath: sounds.json is checked for every registered sound event, the
 * jukebox song file and lang entries for every disc track, the mixin config against the compiled
 * accessor classes, and neoforge.mods.toml against the @Mod id.
 */
package dev.selratia.dmsvolume;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.selratia.dmsvolume.mixin.LootPoolAccessor;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.junit.jupiter.api.Test;

/** The files the real host reads, checked against the code. */
class ResourcesTest {
    private static String read(String path) throws IOException {
        // The leading slash resolves the path from the classpath root, not from this class's
        // package. A missing file fails with its path as the message.
        try (InputStream in = ResourcesTest.class.getResourceAsStream("/" + path)) {
            assertTrue(in != null, path);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * getAsJsonObject throws if the file's top level is not a JSON object.
     */
    private static JsonObject json(String path) throws IOException {
        return JsonParser.parseString(read(path)).getAsJsonObject();
    }

    @Test
    void hostFilesMatchTheCode() throws IOException, URISyntaxException {
        IEventBus modBus = BusBuilder.builder().build();
        new DmsVolume(modBus, Dist.DEDICATED_SERVER);
        JsonObject sounds = json("assets/dmsvolume/sounds.json");
        // For each registered sound event id, sounds.json must have a key equal to its path, and
        // that key's first sound must be named dmsvolume:<path> with dots turned into slashes. For
        // example, music_disc.pearls must point to dmsvolume:music_disc/pearls.
        for (Identifier id : modBus.post(new RegisterEvent(Registries.SOUND_EVENT)).getRegistered().keySet()) {
            JsonObject sound = sounds.getAsJsonObject(id.getPath()).getAsJsonArray("sounds").get(0).getAsJsonObject();
            assertEquals("dmsvolume:" + id.getPath().replace('.', '/'), sound.get("name").getAsString());
        }

        JsonObject english = json("assets/dmsvolume/lang/en_us.json");
        JsonObject russian = json("assets/dmsvolume/lang/ru_ru.json");
        // Only disc tracks have a jukebox_song file and item names. The song's description key
        // must translate to the track's English and Russian titles.
        for (GeneratedTracks.Track track : GeneratedTracks.ALL) {
            if (!track.disc()) {
                continue;
            }
            JsonObject song = json("data/dmsvolume/jukebox_song/" + track.id() + ".json");
            assertEquals("dmsvolume:music_disc." + track.id(), song.get("sound_event").getAsString());
            String description = song.getAsJsonObject("description").get("translate").getAsString();
            assertEquals(track.titleEn(), english.get(description).getAsString());
            assertEquals(track.titleRu(), russian.get(description).getAsString());
            assertEquals(track.lengthSeconds(), song.get("length_in_seconds").getAsFloat());
            assertEquals(track.comparatorOutput(), song.get("comparator_output").getAsInt());
            assertTrue(english.has("item.dmsvolume.music_disc_" + track.id()) && russian.has("item.dmsvolume.music_disc_" + track.id()));
        }

        JsonObject mixins = json("dmsvolume.mixins.json");
        Set<String> configured = new HashSet<>();
        // Names from the "mixins" and "client" arrays go into one set, so it does not matter which
        // array a class is listed in.
        mixins.getAsJsonArray("mixins").forEach(name -> configured.add(name.getAsString()));
        mixins.getAsJsonArray("client").forEach(name -> configured.add(name.getAsString()));
        Set<String> accessors = new HashSet<>();
        // This lists the directory holding LootPoolAccessor's compiled class and strips ".class".
        // Every class file there must be configured, and every configured name must exist there.
        try (var files = Files.list(Path.of(LootPoolAccessor.class.getResource(".").toURI()))) {
            files.forEach(file -> accessors.add(file.getFileName().toString().replace(".class", "")));
        }
        assertEquals(LootPoolAccessor.class.getPackageName(), mixins.get("package").getAsString());
        assertEquals(accessors, configured);

        String mods = read("META-INF/neoforge.mods.toml");
        assertTrue(mods.contains("modId = \"" + DmsVolume.class.getAnnotation(Mod.class).value() + "\""), mods);
        assertTrue(mods.contains("config = \"dmsvolume.mixins.json\""), mods);
        // The (?s) flag lets .* span lines. The version must start with a digit and contain no
        // quote or "$", so an unexpanded ${...} property fails.
        assertTrue(mods.matches("(?s).*version = \"\\d[^\"$]*\".*"), mods);
    }
}
