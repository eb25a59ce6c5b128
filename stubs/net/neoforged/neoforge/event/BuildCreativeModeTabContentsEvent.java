// Stand-in for the host's (NeoForge's) creative-tab build event: NeoForge cannot be had here.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey<CreativeModeTab> tabKey;
    private final List<Item> accepted = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey) {
        this.tabKey = tabKey;
    }

    public ResourceKey<CreativeModeTab> getTabKey() {
        return tabKey;
    }

    /**
     * A duplicate is kept here; NeoForge throws on one.
     */
    public void accept(Supplier<? extends Item> item) {
        accepted.add(item.get());
    }

    /** The items the tab received, in order. */
    public List<Item> getAccepted() {
        return List.copyOf(accepted);
    }
}
