package uk.co.pelnonia.ftech_equipment.backpack.action;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackArmComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;

/**
 * Places the state of every other instruction, carrying one of its block's items out of the backpack.
 */
public class PlacingAction implements ArmAction {
    public static final ResourceLocation ID = FTechEquipment.id("placing");

    @Override
    public ResourceLocation getId() {
        return ID;
    }

    @Override
    public ArmTask findTask(ArmActionContext ctx) {
        ItemStack[] item = new ItemStack[1];
        BlockPos pos = ArmAction.nextInstruction(ctx, false, (p, target) -> {
            // The spot is empty, so a clear ray to its centre is the line of sight here.
            if (!BackpackItem.lineOfSightToPos(Vec3.m_82512_(p), ctx.entity())) {
                return false;
            }
            // Taken out only for a spot that passed every check; a block the backpack lacks waits.
            item[0] = BackpackItem.retrieveItemStack(new ItemStack(target.m_60734_().m_5456_()), ctx.stack()); // getBlock().asItem()
            return item[0] != null && !item[0].m_41619_();
        });
        return pos == null ? null : new ArmTask(Vec3.m_82512_(pos), item[0], new CompoundTag());
    }

    @Override
    public BackpackArmComponent tick(ArmActionContext ctx) {
        BackpackArmComponent armData = ctx.armData();
        if (!ArmAction.reached(armData)) {
            return null;
        }
        BlockPos pos = BlockPos.m_274446_(armData.extendedPos());
        BlockState target = ArmAction.wantedState(ctx, pos, false);
        // The instruction vanished: retracting with the item lets updateArmPosition store it again.
        if (target == null) {
            return armData.withDirection(0);
        }
        ctx.level().m_7731_(pos, target, 3);
        ctx.buildInstructions().removeIf(x -> FTechEquipment.blockPosesEqual(x.blockPos(), pos));
        return armData.withHolding(ItemStack.f_41583_).withDirection(0);
    }
}
