package uk.co.pelnonia.ftech_equipment.backpack.locomotion;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import uk.co.pelnonia.ftech_equipment.backpack.BackpackArm;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackArmComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.action.LocomotionAction;

/**
 * Carries the wearer along the velocity its client last synced while an arm is anchored.
 */
public class LocomotionController {
    // The client steers its own player, so the server knows the wanted velocity only from the sync packet.
    private static final Map<UUID, Vec3> SYNCED_VELOCITY = new HashMap<>();

    public static void setSyncedVelocity(UUID player, Vec3 velocity) {
        SYNCED_VELOCITY.put(player, velocity);
    }

    public static Vec3 getSyncedVelocity(UUID player) {
        return SYNCED_VELOCITY.getOrDefault(player, Vec3.f_82478_);
    }

    public static void tick(ItemStack stack, Level level, LivingEntity entity) {
        if (!BackpackItem.isLocomotionEnabled(stack)) {
            return;
        }
        for (BackpackArm arm : BackpackArm.values()) {
            BackpackArmComponent armData = BackpackItem.getArmData(arm, stack);
            if (LocomotionAction.ID.equals(armData.actionType()) && armData.direction() == 2) {
                Vec3 velocity = getSyncedVelocity(entity.m_20148_());
                // Kept off the ground, the anchored wearer never sinks.
                boolean sinkingStopped = BackpackItem.isLocomotionKeepOffGround(stack) && velocity.f_82480_ < 0;
                entity.m_20256_(sinkingStopped ? new Vec3(velocity.f_82479_, 0, velocity.f_82481_) : velocity); // setDeltaMovement
                entity.f_19864_ = true; // hurtMarked: sends the motion to the client
                entity.f_19789_ = 0; // fallDistance
                return;
            }
        }
    }
}
