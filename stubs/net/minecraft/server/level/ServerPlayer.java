// Stand-in for Minecraft 1.20.1's ServerPlayer.
package net.minecraft.server.level;

import java.util.OptionalInt;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private int containerCounter;

    public ServerPlayer(ServerLevel level) { super(level, null); }
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    /**
     * Sends no open-screen packet, unlike Minecraft.
     */
    public OptionalInt m_5893_(MenuProvider provider) {
        m_6915_();
        containerCounter = containerCounter % 100 + 1;
        f_36096_ = provider.m_7208_(containerCounter, m_150109_(), this);
        if (f_36096_ == null) f_36096_ = f_36095_;
        return f_36096_ == f_36095_ ? OptionalInt.empty() : OptionalInt.of(containerCounter);
    }
    public void m_6915_() {
        f_36096_.m_6877_(this);
        f_36096_ = f_36095_;
    }
}
