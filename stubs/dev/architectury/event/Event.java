// Stand-in for Architectury's Event: the listeners in order, called through invoker().
package dev.architectury.event;

import java.util.*;

public class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    public Event(java.util.function.Function<List<T>, T> invokerOf) { invoker = invokerOf.apply(listeners); }
    public T invoker() { return invoker; }
    public void register(T listener) { listeners.add(listener); }
}
