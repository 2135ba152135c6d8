// Stand-in for Architectury's EventBuses: nothing here needs the mod bus, so it is only accepted.
package dev.architectury.platform.forge;

public class EventBuses {
    public static void registerModEventBus(String modId, net.minecraftforge.eventbus.api.IEventBus bus) {}
}
