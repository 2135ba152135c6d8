// Stand-in for Minecraft 1.20.1's NonNullList: a list that refuses nulls.
package net.minecraft.core;

import java.util.*;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list = new ArrayList<>();

    public static <E> NonNullList<E> m_122779_() { return new NonNullList<>(); }
    public static <E> NonNullList<E> m_122780_(int size, E fill) {
        NonNullList<E> l = new NonNullList<>();
        l.list.addAll(Collections.nCopies(size, Objects.requireNonNull(fill)));
        return l;
    }
    public E get(int i) { return list.get(i); }
    public int size() { return list.size(); }
    public E set(int i, E e) { return list.set(i, Objects.requireNonNull(e)); }
    /**
     * No remove(int) is defined, so remove and clear throw here; Minecraft's list supports both.
     */
    public void add(int i, E e) { list.add(i, Objects.requireNonNull(e)); }
}
