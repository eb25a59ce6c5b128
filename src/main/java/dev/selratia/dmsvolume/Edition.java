/*
 * Runs the optional disc runtime through reflection, so the mod loads whether or not that class is
 * packaged, and logs which edition started.
 */
package dev.selratia.dmsvolume;

import net.neoforged.bus.api.IEventBus;

/**
 * Keeps the optional disc runtime decoupled from the soundtrack edition.
 */
final class Edition {
        
        private Edition() {
        }
        
        static void registerIfPresent(IEventBus modBus) {
                try {
                        // register must be a public static method taking the event bus, because
                        // invoke is called with a null receiver.
                        Class.forName("dev.selratia.dmsvolume.discs.VolumeDiscs")
                                        .getMethod("register", IEventBus.class)
                                        .invoke(null, modBus);
                        DmsVolume.LOGGER.info("DM's Minecraft Volume: Deluxe Edition");
                } catch (ClassNotFoundException ignored) {
                        DmsVolume.LOGGER.info("DM's Minecraft Volume: Deluxe Soundtrack");
                } catch (ReflectiveOperationException failure) {
                        // If the class exists but its register method is missing, inaccessible or
                        // throws, loading stops instead of falling back to the soundtrack edition.
                        throw new IllegalStateException("Could not register music discs", failure);
                }
        }
        
}
