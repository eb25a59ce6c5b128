// Stand-in for the host's (NeoForge's) deferred register: NeoForge cannot be had here. Entries are
// created from their suppliers when the host posts the RegisterEvent of their registry.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    final String namespace;
    private final List<Entry> entries = new ArrayList<>();

    private record Entry(DeferredHolder<?, ?> holder, Supplier<?> supplier) {
    }

    private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        this.registryKey = registryKey;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        return new DeferredRegister<>(registryKey, namespace);
    }

    public static Items createItems(String namespace) {
        return new Items(namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        return add(new DeferredHolder<>(Identifier.fromNamespaceAndPath(namespace, name)), supplier);
    }

    <H extends DeferredHolder<?, ?>> H add(H holder, Supplier<?> supplier) {
        // Takes a repeated name, or an entry after registration, without complaint, unlike
        // NeoForge, which throws on both; here a repeated id fails only later, in
        // RegisterEvent.register.
        entries.add(new Entry(holder, supplier));
        return holder;
    }

    /** Listens on the bus for the registration of this register's registry. */
    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, this::onRegister);
    }

    private void onRegister(RegisterEvent event) {
        if (event.getRegistryKey() != registryKey) {
            return;
        }
        for (Entry entry : entries) {
            Object value = entry.supplier().get();
            event.register(entry.holder().getId(), value);
            entry.holder().bind(value);
        }
    }

    public static final class Items extends DeferredRegister<Item> {
        private Items(String namespace) {
            super(Registries.ITEM, namespace);
        }

        public DeferredItem<Item> registerSimpleItem(String name, UnaryOperator<Item.Properties> properties) {
            // Leaves the item id unset in the new properties, whereas NeoForge sets it before
            // applying the operator.
            return add(new DeferredItem<>(Identifier.fromNamespaceAndPath(namespace, name)),
                    () -> new Item(properties.apply(new Item.Properties())));
        }
    }
}
