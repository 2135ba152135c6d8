// Stand-in for Architectury's ClientTickEvent (StandInHost.clientTick fires it).
package dev.architectury.event.events.client;

public interface ClientTickEvent {
    dev.architectury.event.Event<Client> CLIENT_POST = new dev.architectury.event.Event<>(all -> mc -> all.forEach(l -> l.tick(mc)));

    interface Client { void tick(net.minecraft.client.Minecraft instance); }
}
