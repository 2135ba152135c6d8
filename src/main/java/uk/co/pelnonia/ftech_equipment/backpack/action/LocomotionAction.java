package uk.co.pelnonia.ftech_equipment.backpack.action;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackArmComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.locomotion.LocomotionController;

/**
 * Anchors arms on solid blocks ahead of the wearer's movement; LocomotionController moves the
 * wearer while an arm holds an anchor (direction 2).
 */
public class LocomotionAction implements ArmAction {
    public static final ResourceLocation ID = FTechEquipment.id("locomotion");

    @Override
    public ResourceLocation getId() {
        return ID;
    }

    @Override
    public ArmTask findTask(ArmActionContext ctx) {
        Vec3 velocity = LocomotionController.getSyncedVelocity(ctx.entity().m_20148_());
        if (!BackpackItem.hasUpgrade(ctx.stack(), FTechEquipment.LOCOMOTION_UPGRADE_ITEM.get()) || !BackpackItem.isLocomotionEnabled(ctx.stack())
                || velocity.m_82553_() == 0) {
            return null;
        }
        // Anchors are sought in the 3 x 3 x 3 blocks two blocks along the movement.
        BlockPos ahead = BlockPos.m_274446_(ctx.entity().m_20182_().m_82549_(velocity.m_82541_().m_82490_(2)));
        for (int i = 0; i < 27; i++) {
            BlockPos pos = ahead.m_7918_(i % 3 - 1, i / 9 - 1, i / 3 % 3 - 1);
            if (isSolid(ctx.level(), pos) && !ArmAction.otherArmTargets(ctx, pos) && ArmAction.inReach(ctx.entity(), Vec3.m_82512_(pos))
                    && BackpackItem.lineOfSightToBlock(pos, ctx.entity())) {
                return new ArmTask(Vec3.m_82512_(pos), ItemStack.f_41583_, new CompoundTag());
            }
        }
        return null;
    }

    @Override
    public BackpackArmComponent tick(ArmActionContext ctx) {
        BackpackArmComponent armData = ctx.armData();
        if (armData.direction() == 0) {
            return null;
        }
        boolean moving = LocomotionController.getSyncedVelocity(ctx.entity().m_20148_()).m_82553_() > 0;
        // A still wearer kept off the ground hangs on; an anchor left behind is let go, to anchor again ahead.
        if (!BackpackItem.isLocomotionEnabled(ctx.stack()) || !(moving || BackpackItem.isLocomotionKeepOffGround(ctx.stack()))
                || !isSolid(ctx.level(), BlockPos.m_274446_(armData.extendedPos())) || !ArmAction.inReach(ctx.entity(), armData.extendedPos())) {
            return armData.withDirection(0);
        }
        return ArmAction.reached(armData) ? armData.withDirection(2) : null;
    }

    private static boolean isSolid(Level level, BlockPos pos) {
        return !level.m_8055_(pos).m_60812_(level, pos).m_83281_(); // getCollisionShape(...).isEmpty()
    }
}
