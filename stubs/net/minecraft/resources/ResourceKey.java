// Stand-in for the host's (Minecraft's) registry key: Minecraft cannot be had here.
package net.minecraft.resources;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;

/** Keys are interned: the same registry and location always give the same instance. */
public final class ResourceKey<T> {
    /**
     * Interned keys are held strongly for the whole run, while the game's ResourceKey keeps its
     * interned keys with weak values.
     */
    private static final Map<List<Identifier>, ResourceKey<?>> KEYS = new ConcurrentHashMap<>();
    private static final Identifier ROOT = Identifier.fromNamespaceAndPath("minecraft", "root");

    private final Identifier registry;
    private final Identifier location;

    private ResourceKey(Identifier registry, Identifier location) {
        this.registry = registry;
        this.location = location;
    }

    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registryKey, Identifier location) {
        return (ResourceKey<T>) intern(registryKey.location, location);
    }

    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<Registry<T>> createRegistryKey(Identifier location) {
        return (ResourceKey<Registry<T>>) intern(ROOT, location);
    }

    private static ResourceKey<?> intern(Identifier registry, Identifier location) {
        return KEYS.computeIfAbsent(List.of(registry, location), key -> new ResourceKey<>(registry, location));
    }

    public Identifier location() {
        return location;
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registry + " / " + location + "]";
    }
}
