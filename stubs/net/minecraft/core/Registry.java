// Stand-in for Minecraft 1.20.1's Registry: ids and values in order; with a default id it answers unknowns with it.
package net.minecraft.core;

import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceLocation defaultId;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();

    public Registry(ResourceLocation defaultId) { this.defaultId = defaultId; }
    /**
     * Registration never closes in this stub, unlike Minecraft, whose frozen registries throw on
     * new entries.
     */
    public static <V, T extends V> T m_122965_(Registry<V> registry, ResourceLocation id, T value) {
        if (registry.byId.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
        registry.byValue.put(value, id);
        return value;
    }
    public ResourceLocation m_7981_(T value) { BuiltInRegistries.bootstrap(); return byValue.getOrDefault(value, defaultId); }
    public T m_7745_(ResourceLocation id) { BuiltInRegistries.bootstrap(); return byId.getOrDefault(id, byId.get(defaultId)); }
    public Set<ResourceLocation> m_6566_() { BuiltInRegistries.bootstrap(); return byId.keySet(); }
    public boolean m_7804_(ResourceLocation id) { BuiltInRegistries.bootstrap(); return byId.containsKey(id); }
    public Registry<T> m_255303_() { return this; }
}
