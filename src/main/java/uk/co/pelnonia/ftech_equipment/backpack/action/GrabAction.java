package uk.co.pelnonia.ftech_equipment.backpack.action;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackArm;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackArmComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;

/**
 * Grabs the entity the wearer looks at when asked (EntityGrabHandler) and holds it in front of the
 * wearer; the state keeps its UUID ("target") and the hold distance ("distance").
 */
public class GrabAction implements ArmAction {
    public static final ResourceLocation ID = FTechEquipment.id("grab");
    // Players who pressed grab, until an idle arm of theirs serves the press.
    private static final Set<UUID> REQUESTS = new HashSet<>();

    @Override
    public ResourceLocation getId() {
        return ID;
    }

    public static void requestGrab(UUID player) {
        REQUESTS.add(player);
    }

    @Override
    public ArmTask findTask(ArmActionContext ctx) {
        // One try per press.
        if (!REQUESTS.remove(ctx.entity().m_20148_()) || !BackpackItem.hasUpgrade(ctx.stack(), FTechEquipment.ENTITY_MANIPULATION_UPGRADE_ITEM.get())) {
            return null;
        }
        Vec3 eye = ctx.entity().m_146892_();
        // Looked at: the look, followed as far as the entity's middle, ends in its box (grown by a
        // quarter block). An entity another arm holds is not grabbed twice.
        ArmTask task = ArmAction.nearestEntityTask(ctx, Entity.class, e -> !ArmAction.otherArmTargets(ctx, BlockPos.m_274446_(ArmAction.middle(e)))
                && e.m_20191_().m_82400_(0.25).m_82381_(AABB.m_165882_(holdPos(ctx.entity(), (float) eye.m_82554_(ArmAction.middle(e))), 0, 0, 0)), ItemStack.f_41583_);
        if (task != null) {
            task.actionState().m_128350_("distance", (float) eye.m_82554_(task.targetPos()));
        }
        return task;
    }

    @Override
    public BackpackArmComponent tick(ArmActionContext ctx) {
        BackpackArmComponent armData = ctx.armData();
        if (armData.direction() == 0) {
            return null;
        }
        Entity held = ArmAction.findTarget(ctx.level(), Entity.class, armData);
        if (held == null || !BackpackItem.hasUpgrade(ctx.stack(), FTechEquipment.ENTITY_MANIPULATION_UPGRADE_ITEM.get())) {
            return armData.withDirection(0);
        }
        // The arm reaches the entity before carrying it.
        if (armData.progress() < 1.0f) {
            return null;
        }
        // The entity's middle goes to the hold point, as the grab measured its distance there.
        Vec3 holdPos = holdPos(ctx.entity(), armData.actionState().m_128457_("distance"));
        held.m_6034_(holdPos.f_82479_, holdPos.f_82480_ - held.m_20206_() * 0.5, holdPos.f_82481_); // setPos
        held.m_20256_(Vec3.f_82478_);
        held.f_19789_ = 0; // fallDistance
        return new BackpackArmComponent(holdPos, armData.progress(), 2, armData.holdingStack(), ID, armData.actionState());
    }

    public static Vec3 holdPos(LivingEntity wearer, float distance) {
        return wearer.m_146892_().m_82549_(wearer.m_20154_().m_82490_(distance)); // eye + look * distance
    }

    /** Each scroll step moves held entities half a block nearer or further, from 1 block to the arm's reach. */
    public static void changeDistance(ItemStack backpack, int scrollSteps) {
        for (BackpackArm arm : BackpackArm.values()) {
            BackpackArmComponent armData = BackpackItem.getArmData(arm, backpack);
            if (ID.equals(armData.actionType())) {
                CompoundTag state = armData.actionState();
                state.m_128350_("distance", Mth.m_14036_(state.m_128457_("distance") + scrollSteps * 0.5f, 1.0f, (float) ArmAction.REACH));
                BackpackItem.setArmData(arm, backpack, armData);
            }
        }
    }

    /** Lets go, throwing held entities along the look at 0.1 blocks a tick per charge tick, up to 3. */
    public static void release(LivingEntity wearer, ItemStack backpack, int chargeTicks) {
        for (BackpackArm arm : BackpackArm.values()) {
            BackpackArmComponent armData = BackpackItem.getArmData(arm, backpack);
            if (!ID.equals(armData.actionType()) || armData.direction() == 0) {
                continue;
            }
            // Only an entity an arm holds (direction 2) is thrown; an arm still on its way just retracts.
            Entity held = armData.direction() == 2 ? ArmAction.findTarget(wearer.m_9236_(), Entity.class, armData) : null;
            if (held != null) {
                held.m_20256_(wearer.m_20154_().m_82490_(Mth.m_14036_(chargeTicks * 0.1f, 0, 3))); // setDeltaMovement(look * speed)
                held.f_19864_ = true; // hurtMarked: sends the throw to clients
            }
            BackpackItem.setArmData(arm, backpack, armData.withDirection(0));
        }
    }
}
