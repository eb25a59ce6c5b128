// Stand-in for the host's (NeoForge's) registration event: NeoForge cannot be had here. The host
// posts one per registry on the mod bus and reads back, by id, what was registered.
package net.neoforged.neoforge.registries;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
    private final ResourceKey<? extends Registry<?>> registryKey;
    private final Map<Identifier, Object> registered = new LinkedHashMap<>();

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey) {
        this.registryKey = registryKey;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registryKey;
    }

    /** Registers a value under its id; an id can be taken only once. */
    public void register(Identifier id, Object value) {
        if (registered.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Duplicate registration " + id + " in " + registryKey);
        }
    }

    /** What was registered, by id, in registration order. */
    public Map<Identifier, Object> getRegistered() {
        return Collections.unmodifiableMap(registered);
    }
}
