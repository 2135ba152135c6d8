// Stand-in for Forge's EventBus: an event goes to the listeners of its class or a superclass.
package net.minecraftforge.eventbus;

import java.lang.invoke.SerializedLambda;
import java.util.*;
import net.minecraftforge.eventbus.api.*;

public class EventBus implements IEventBus {
    private final List<Map.Entry<Class<?>, Listener<Event>>> listeners = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Listener<T> listener) {
        try {
            var replace = listener.getClass().getDeclaredMethod("writeReplace");
            replace.setAccessible(true);
            String type = ((SerializedLambda) replace.invoke(listener)).getInstantiatedMethodType(); // (Lpkg/Event;)V
            listeners.add(Map.entry(Class.forName(type.substring(2, type.indexOf(';')).replace('/', '.'), false, listener.getClass().getClassLoader()), (Listener<Event>) listener));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public boolean post(Event event) {
        // Unlike Forge, there are no priorities: listeners run in the order they were added, and
        // post always gives false, never a cancel result.
        for (var l : List.copyOf(listeners)) if (l.getKey().isInstance(event)) l.getValue().accept(event);
        return false;
    }
}
