// Stand-in for Minecraft 1.20.1's ServerLevel: keeps block breaking stages
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final Map<Integer, Integer> destroyStages = new HashMap<>();

    public ServerLevel() { super(false); }
    public List<ServerPlayer> m_6907_() { return m_8583_().stream().filter(e -> e instanceof ServerPlayer).map(e -> (ServerPlayer) e).toList(); }
    public void m_6801_(int id, BlockPos pos, int stage) {
        if (stage < 0 || stage > 9) destroyStages.remove(id); else destroyStages.put(id, stage);
    }
    /** The stage m_6801_ last showed for a breaker id; -1 when none. */
    public int getDestroyStage(int id) { return destroyStages.getOrDefault(id, -1); }
}
