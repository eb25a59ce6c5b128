// Stand-in for the host's (Minecraft's) constant float provider: Minecraft cannot be had here.
package net.minecraft.util.valueproviders;

public record ConstantFloat(float value) {
    public static ConstantFloat of(float value) {
        return new ConstantFloat(value);
    }
}
