// Stand-in for Architectury's RegistrySupplier: a DeferredRegister entry, present once register() ran.
package dev.architectury.registry.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

/**
 * get() gives null until register() stores the factory's registered value.
 */
public class RegistrySupplier<T> implements java.util.function.Supplier<T> {
    private final ResourceLocation id;
    private final java.util.function.Supplier<? extends T> factory;
    private T value;

    RegistrySupplier(ResourceLocation id, java.util.function.Supplier<? extends T> factory) { this.id = id; this.factory = factory; }
    void register(Registry<? super T> registry) { value = Registry.m_122965_(registry, id, factory.get()); }
    public T get() { return value; }
    public ResourceLocation getId() { return id; }
}
