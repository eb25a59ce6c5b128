package dev.selratia.dmsvolume;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void startRegistersTheSoundEventOfEveryTrack() {
        IEventBus modBus = BusBuilder.builder().build();
        new DmsVolume(modBus, Dist.CLIENT);
        RegisterEvent sounds = modBus.post(new RegisterEvent(Registries.SOUND_EVENT));

        List<Identifier> expected = new ArrayList<>();
        for (GeneratedTracks.Track track : GeneratedTracks.ALL) {
            if (track.background()) {
                expected.add(Identifier.fromNamespaceAndPath(DmsVolume.MOD_ID, "music." + track.id()));
            }
        }
        for (GeneratedTracks.Track track : GeneratedTracks.ALL) {
            if (track.disc()) {
                expected.add(Identifier.fromNamespaceAndPath(DmsVolume.MOD_ID, "music_disc." + track.id()));
            }
        }
        assertEquals(expected, List.copyOf(sounds.getRegistered().keySet()));
    }
}
