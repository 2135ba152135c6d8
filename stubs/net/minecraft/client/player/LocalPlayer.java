// Stand-in for Minecraft 1.20.1's LocalPlayer: shares UUID and Inventory with the ServerPlayer it is connected to.
package net.minecraft.client.player;

import net.minecraft.server.level.ServerPlayer;

public class LocalPlayer extends net.minecraft.world.entity.player.Player {
    public final ServerPlayer serverPlayer; // where this client's packets arrive

    public LocalPlayer(ServerPlayer serverPlayer) {
        super(serverPlayer.m_9236_(), serverPlayer.m_150109_());
        this.serverPlayer = serverPlayer;
        m_20084_(serverPlayer.m_20148_()); // setUUID
        m_6034_(serverPlayer.m_20185_(), serverPlayer.m_20186_(), serverPlayer.m_20189_()); // setPos
    }

    public void m_6915_() { // closeContainer; the close packet closes the server's menu too
        serverPlayer.m_6915_();
        f_36096_ = f_36095_;
        net.minecraft.client.Minecraft.m_91087_().m_91152_(null);
    }
}
