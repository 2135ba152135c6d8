// Stand-in for Architectury's DeferredRegister: register() puts the queued entries into their registry, in order.
package dev.architectury.registry.registries;

import java.util.*;
import net.minecraft.core.Registry;
import net.minecraft.resources.*;

public class DeferredRegister<T> {
    private final String modId;
    private final ResourceKey<Registry<T>> key;
    private final List<RegistrySupplier<? extends T>> entries = new ArrayList<>();

    private DeferredRegister(String modId, ResourceKey<Registry<T>> key) { this.modId = modId; this.key = key; }
    public static <T> DeferredRegister<T> create(String modId, ResourceKey<Registry<T>> key) { return new DeferredRegister<>(modId, key); }

    public <R extends T> RegistrySupplier<R> register(String name, java.util.function.Supplier<? extends R> supplier) {
        RegistrySupplier<R> entry = new RegistrySupplier<>(new ResourceLocation(modId, name), supplier);
        entries.add(entry);
        return entry;
    }

    /**
     * Entries go into the registry at once here, whereas Architectury's register() defers them to
     * the platform's registration event.
     */
    public void register() { for (var entry : entries) entry.register(net.minecraft.core.registries.BuiltInRegistries.registry(key)); }
}
