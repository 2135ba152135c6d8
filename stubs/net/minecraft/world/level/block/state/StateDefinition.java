// Stand-in for Minecraft 1.20.1's StateDefinition: properties and first state
package net.minecraft.world.level.block.state;

import java.util.*;
import java.util.function.BiFunction;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    public static class Builder<O, S> {
        private final O owner;
        private final Map<Property<?>, Comparable<?>> first = new LinkedHashMap<>();

        public Builder(O owner) { this.owner = owner; }
        public Builder<O, S> m_61104_(Property<?>... props) {
            for (Property<?> p : props) first.put(p, p.m_6908_().iterator().next());
            return this;
        }
        /**
         * Minecraft builds every combination of property values. Here only one state exists,
         * holding each property's first value.
         */
        public StateDefinition<O, S> create(BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) { return new StateDefinition<>(first.keySet(), factory.apply(owner, first)); }
    }

    private final Set<Property<?>> properties;
    private final S any;

    private StateDefinition(Set<Property<?>> properties, S any) { this.properties = properties; this.any = any; }
    public S m_61090_() { return any; }
    public Property<?> m_61081_(String name) { return properties.stream().filter(p -> p.m_61708_().equals(name)).findFirst().orElse(null); }
}
