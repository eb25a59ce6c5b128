// Stand-in for the host's (NeoForge's) deferred registry holder: NeoForge cannot be had here.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final Identifier id;
    private volatile T value;

    DeferredHolder(Identifier id) {
        this.id = id;
    }

    public Identifier getId() {
        return id;
    }

    /** The registered value; there is none before its registry has been filled. */
    @Override
    public T get() {
        T bound = value;
        if (bound == null) {
            throw new IllegalStateException("Registry object not present: " + id);
        }
        return bound;
    }

    @SuppressWarnings("unchecked")
    void bind(Object value) {
        this.value = (T) value;
    }
}
