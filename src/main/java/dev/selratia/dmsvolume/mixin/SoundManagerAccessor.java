/*
 * Mixin accessor that returns the sound manager's registry map, keyed by sound identifier, which
 * ClientMusic hands to MusicAppender when the sound engine loads.
 */
package dev.selratia.dmsvolume.mixin;

import java.util.Map;

import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(SoundManager.class)
public interface SoundManagerAccessor {
    @Accessor("registry")
    Map<Identifier, WeighedSoundEvents> dmsvolume$getRegistry();
}
