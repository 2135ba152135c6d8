// Stand-in for Minecraft 1.20.1's Level: blocks, block entities, entities, time, clip
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;

public abstract class Level {
    public final boolean f_46443_;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private long gameTime;

    protected Level(boolean clientSide) { f_46443_ = clientSide; }
    public boolean m_5776_() { return f_46443_; }
    public long m_46467_() { return gameTime; }
    public void setGameTime(long t) { gameTime = t; }
    /**
     * Unset positions read as air at any height; Minecraft gives void air outside the build
     * height.
     */
    public BlockState m_8055_(BlockPos pos) { return states.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }
    public List<BlockEntity> blockEntities() { return List.copyOf(blockEntities.values()); }
    /** The old block's onRemove runs after the change (its default drops the block entity); an EntityBlock then gets a new one. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = states.put(pos, state);
        old = old == null ? Blocks.f_50016_.m_49966_() : old;
        if (old.equals(state)) return false;
        old.m_60734_().m_6810_(old, this, pos, state, false);
        BlockEntity be = blockEntities.get(pos);
        if (be != null) be.m_155250_(state);
        else if (state.m_60734_() instanceof EntityBlock eb && (be = eb.m_142194_(pos, state)) != null) {
            be.m_142339_(this);
            blockEntities.put(pos, be);
        }
        return true;
    }
    public void m_46747_(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.m_7651_();
    }
    public void m_7260_(BlockPos pos, BlockState old, BlockState now, int flags) {}
    public void m_46717_(BlockPos pos, Block block) {} // updateNeighbourForOutputSignal: no comparators here
    public void m_46796_(int type, BlockPos pos, int data) {}
    public boolean m_7967_(Entity e) { return entities.add(e); }
    public void removeEntity(Entity e) { entities.remove(e); }
    public List<Entity> m_8583_() { return List.copyOf(entities); }
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(e -> type.isInstance(e) && e.m_20191_().m_82381_(box)).map(type::cast).filter(filter).toList();
    }
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> true); }
    public Player m_46003_(UUID id) { return m_6443_(Player.class, new AABB(-3E7, -3E7, -3E7, 3E7, 3E7, 3E7), p -> p.m_20148_().equals(id)).stream().findFirst().orElse(null); }

    /** Steps 0.01 along the ray; stops in the first block with a collision shape (or fluid, if asked). */
    public BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 from = ctx.m_45702_(), d = ctx.m_45693_().m_82546_(from);
        for (int i = 0, n = (int) (d.m_82553_() * 100) + 1; i <= n; i++) {
            Vec3 at = from.m_82549_(d.m_82490_((double) i / n));
            BlockPos pos = BlockPos.m_274446_(at);
            BlockState s = m_8055_(pos);
            if (ctx.fluid() != ClipContext.Fluid.NONE && !s.m_60819_().m_76178_() || !s.m_60795_() && !s.m_60812_(this, pos).m_83281_()) return new BlockHitResult(false, at, pos);
        }
        return new BlockHitResult(true, ctx.m_45693_(), BlockPos.m_274446_(ctx.m_45693_()));
    }
}
