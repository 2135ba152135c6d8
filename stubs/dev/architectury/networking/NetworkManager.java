// Stand-in for Architectury's NetworkManager: a receiver per side and id; sendToServer calls the C2S one at once.
package dev.architectury.networking;

import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class NetworkManager {
    public enum Side { S2C, C2S }
    public interface NetworkReceiver { void receive(net.minecraft.network.FriendlyByteBuf buf, PacketContext context); }
    public interface PacketContext { Player getPlayer(); void queue(Runnable task); }
    private static final Map<List<Object>, NetworkReceiver> RECEIVERS = new HashMap<>();

    public static void registerReceiver(Side side, ResourceLocation id, NetworkReceiver receiver) { RECEIVERS.put(List.of(side, id), receiver); }

    /** Stand-in: the ids with a receiver on a side. */
    public static Set<ResourceLocation> receiverIds(Side side) {
        Set<ResourceLocation> ids = new HashSet<>();
        for (List<Object> key : RECEIVERS.keySet()) if (key.get(0) == side) ids.add((ResourceLocation) key.get(1));
        return ids;
    }

    /** The sender is the ServerPlayer that the client's player is connected to. */
    public static void sendToServer(ResourceLocation id, net.minecraft.network.FriendlyByteBuf buf) {
        NetworkReceiver receiver = RECEIVERS.get(List.of(Side.C2S, id));
        if (receiver == null) throw new IllegalStateException("No C2S receiver for " + id);
        var client = net.minecraft.client.Minecraft.m_91087_().f_91074_;
        receiver.receive(buf, new PacketContext() {
            public Player getPlayer() { return client == null ? null : client.serverPlayer; }
            public void queue(Runnable task) { task.run(); }
        });
    }
}
