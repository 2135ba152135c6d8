// Stand-in for Minecraft 1.20.1's Zombie: a plain monster with 20 health.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class Zombie extends LivingEntity {
    public Zombie(EntityType<? extends Zombie> type, Level level) { super(type, level); }
}
