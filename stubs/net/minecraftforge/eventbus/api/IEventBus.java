// Stand-in for Forge's IEventBus.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    <T extends Event> void addListener(Listener<T> listener);
    boolean post(Event event);

    /** Serializable, so the bus can read the listener's event class from the lambda. */
    interface Listener<T> extends java.util.function.Consumer<T>, java.io.Serializable {}
}
