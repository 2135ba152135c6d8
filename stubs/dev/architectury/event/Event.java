// Stand-in for Architectury's Event: invoker() calls the listeners in order, stopping at an interrupting EventResult.
package dev.architectury.event;

import java.lang.reflect.*;
import java.util.*;

public class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    public Event(Class<T> type) {
        invoker = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            for (T listener : List.copyOf(listeners)) {
                try {
                    if (method.invoke(listener, args) instanceof EventResult r && r.interruptsFurtherEvaluation()) return r;
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
            return method.getReturnType() == EventResult.class ? EventResult.pass() : null;
        }));
    }

    public T invoker() { return invoker; }
    public void register(T listener) { listeners.add(listener); }
}
