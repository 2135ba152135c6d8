// Stand-in for Architectury's ClientRawInputEvent (StandInHost.scroll fires it).
package dev.architectury.event.events.client;

import dev.architectury.event.*;

import net.minecraft.client.Minecraft;

public interface ClientRawInputEvent {
    Event<MouseScrolled> MOUSE_SCROLLED = new Event<>(MouseScrolled.class);

    interface MouseScrolled { EventResult mouseScrolled(Minecraft client, double amount); }
}
