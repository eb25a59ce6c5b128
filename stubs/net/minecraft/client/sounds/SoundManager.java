// Stand-in for the host's (Minecraft's) sound manager, holding the sound registry: Minecraft cannot
// be had here. It implements the mod's accessor itself, standing in for the Mixin weaving of the real host.
package net.minecraft.client.sounds;

import java.util.Map;

import dev.selratia.dmsvolume.mixin.SoundManagerAccessor;
import net.minecraft.resources.Identifier;

public class SoundManager implements SoundManagerAccessor {
    private final Map<Identifier, WeighedSoundEvents> registry;

    public SoundManager(Map<Identifier, WeighedSoundEvents> registry) {
        this.registry = registry;
    }

    @Override
    public Map<Identifier, WeighedSoundEvents> dmsvolume$getRegistry() {
        return registry;
    }
}
