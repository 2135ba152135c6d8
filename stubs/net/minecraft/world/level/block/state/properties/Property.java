// Stand-in for Minecraft 1.20.1's Property.
package net.minecraft.world.level.block.state.properties;

import java.util.*;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) { this.name = name; this.values = values; }
    public String m_61708_() { return name; }
    public Collection<T> m_6908_() { return values; }
    public Optional<T> m_6215_(String s) { return values.stream().filter(v -> v.toString().equals(s)).findFirst(); }
}
