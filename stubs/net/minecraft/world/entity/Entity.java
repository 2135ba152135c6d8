// Stand-in for Minecraft 1.20.1's Entity: position, rotation, motion, removal
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.Direction;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.f_82478_, deltaMovement = Vec3.f_82478_;
    private float yRot, xRot;
    private boolean removed;
    public double f_19854_, f_19855_, f_19856_;
    public float f_19860_, f_19789_;
    public boolean f_19864_;

    public Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }
    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public UUID m_20148_() { return uuid; }
    public void m_20084_(UUID id) { uuid = id; }
    public Vec3 m_20182_() { return position; }
    public double m_20185_() { return position.f_82479_; }
    public double m_20186_() { return position.f_82480_; }
    public double m_20189_() { return position.f_82481_; }
    public void m_6034_(double x, double y, double z) { position = new Vec3(x, y, z); }
    public void m_146884_(Vec3 pos) { position = pos; }
    public AABB m_20191_() { return new AABB(m_20185_() - type.width / 2, m_20186_(), m_20189_() - type.width / 2, m_20185_() + type.width / 2, m_20186_() + type.height, m_20189_() + type.width / 2); }
    public float m_20206_() { return type.height; }
    /**
     * Eye height is always 90% of the type height (1.62 for a 1.8 player), where Minecraft's
     * default is 85% and some mobs set their own.
     */
    public Vec3 m_146892_() { return position.m_82520_(0, type.height * 0.9, 0); }
    public float m_146909_() { return xRot; }
    public Vec3 m_20154_() {
        double p = Math.toRadians(xRot), y = -Math.toRadians(yRot);
        return new Vec3(Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }
    public Direction m_6350_() { return Direction.m_122364_(yRot); }
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 v) { deltaMovement = v; }
    public boolean m_6069_() { return false; }
    public boolean m_20143_() { return false; }
    public boolean m_6047_() { return false; }
    public boolean m_5833_() { return false; }
    public boolean m_213877_() { return removed; }
    public boolean m_6084_() { return !removed; }
    public void m_146870_() { removed = true; level.removeEntity(this); }
    public boolean m_6469_(DamageSource source, float amount) { return false; }
    public DamageSources m_269291_() { return new DamageSources(); }
    /** The stand-in's whole physics: keep last tick's place and move by the delta movement. */
    public void m_8119_() {
        f_19854_ = m_20185_(); f_19855_ = m_20186_(); f_19856_ = m_20189_(); f_19860_ = xRot;
        position = position.m_82549_(deltaMovement);
    }
}
