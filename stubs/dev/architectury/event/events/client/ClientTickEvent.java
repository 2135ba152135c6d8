// Stand-in for Architectury's ClientTickEvent (StandInHost.clientTick fires it).
package dev.architectury.event.events.client;

import net.minecraft.client.Minecraft;

public interface ClientTickEvent {
    dev.architectury.event.Event<Client> CLIENT_POST = new dev.architectury.event.Event<>(Client.class);

    interface Client { void tick(Minecraft instance); }
}
