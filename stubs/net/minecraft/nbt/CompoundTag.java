// Stand-in for Minecraft 1.20.1's CompoundTag.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag implements Tag {
    /**
     * UUIDs stay one value of type 11 here, while Minecraft stores a UUID as an int array tag of
     * four ints.
     */
    private record Value(byte m_7060_, Object value) implements Tag { // numbers (1 byte, 3 int, 4 long, 5 float, 6 double) and UUIDs (11)
        public Tag m_6426_() { return this; }
    }
    private final Map<String, Tag> tags = new HashMap<>();

    public byte m_7060_() { return 10; }
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }
    /**
     * Prints as a Java map, not the SNBT text Minecraft's toString gives.
     */
    public String toString() { return tags.toString(); }
    public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    public int hashCode() { return tags.hashCode(); }
    public Set<String> m_128431_() { return tags.keySet(); }
    public boolean m_128441_(String k) { return tags.containsKey(k); }
    /**
     * Type 99 matches no tag here, while Minecraft treats 99 as any numeric tag (types 1 to 6).
     */
    public boolean m_128425_(String k, int type) { return tags.containsKey(k) && tags.get(k).m_7060_() == type; }
    public Tag m_128365_(String k, Tag t) { return tags.put(k, t); }
    private Number num(String k) { return tags.get(k) instanceof Value n && n.value instanceof Number v ? v : 0; }
    public void m_128344_(String k, byte v) { tags.put(k, new Value((byte) 1, v)); }
    public void m_128379_(String k, boolean v) { m_128344_(k, (byte) (v ? 1 : 0)); }
    public void m_128405_(String k, int v) { tags.put(k, new Value((byte) 3, v)); }
    public void m_128356_(String k, long v) { tags.put(k, new Value((byte) 4, v)); }
    public void m_128350_(String k, float v) { tags.put(k, new Value((byte) 5, v)); }
    public void m_128347_(String k, double v) { tags.put(k, new Value((byte) 6, v)); }
    public void m_128359_(String k, String v) { tags.put(k, StringTag.m_129297_(v)); }
    public void m_128362_(String k, UUID v) { tags.put(k, new Value((byte) 11, v)); }
    public byte m_128445_(String k) { return num(k).byteValue(); }
    public boolean m_128471_(String k) { return m_128445_(k) != 0; }
    public int m_128451_(String k) { return num(k).intValue(); }
    public long m_128454_(String k) { return num(k).longValue(); }
    public float m_128457_(String k) { return num(k).floatValue(); }
    public double m_128459_(String k) { return num(k).doubleValue(); }
    public String m_128461_(String k) { return tags.get(k) instanceof StringTag s ? s.value() : ""; }
    public boolean m_128403_(String k) { return m_128425_(k, 11); }
    public UUID m_128342_(String k) { return (UUID) ((Value) tags.get(k)).value; }
    public CompoundTag m_128469_(String k) { return tags.get(k) instanceof CompoundTag c ? c : new CompoundTag(); }
    public ListTag m_128437_(String k, int type) {
        return tags.get(k) instanceof ListTag l && (l.isEmpty() || l.get(0).m_7060_() == type) ? l : new ListTag();
    }
}
