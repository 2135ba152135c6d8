// Stand-in for Architectury's ClientRawInputEvent (StandInHost.scroll fires it): the first interrupting result wins.
package dev.architectury.event.events.client;

import dev.architectury.event.*;

public interface ClientRawInputEvent {
    Event<MouseScrolled> MOUSE_SCROLLED = new Event<>(all -> (mc, amount) -> all.stream().map(l -> l.mouseScrolled(mc, amount))
            .filter(EventResult::interruptsFurtherEvaluation).findFirst().orElse(EventResult.pass()));

    interface MouseScrolled { EventResult mouseScrolled(net.minecraft.client.Minecraft client, double amount); }
}
