// Stand-in for Architectury's EventResult: whether a listener stops the event.
package dev.architectury.event;

public final class EventResult {
    private static final EventResult PASS = new EventResult(false), TRUE = new EventResult(true);
    private final boolean interrupts;

    private EventResult(boolean interrupts) { this.interrupts = interrupts; }

    public static EventResult pass() { return PASS; }
    public static EventResult interruptTrue() { return TRUE; }
    public boolean interruptsFurtherEvaluation() { return interrupts; }
}
