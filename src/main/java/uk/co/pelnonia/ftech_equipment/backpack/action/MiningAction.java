package uk.co.pelnonia.ftech_equipment.backpack.action;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackArmComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;

/**
 * Breaks the blocks of STRUCTURE_VOID instructions with the arm's drill, holding at the block for
 * the drill's breaking ticks (counted in the state as "ticks").
 */
public class MiningAction implements ArmAction {
    public static final ResourceLocation ID = FTechEquipment.id("mining");

    @Override
    public ResourceLocation getId() {
        return ID;
    }

    @Override
    public ArmTask findTask(ArmActionContext ctx) {
        ItemStack drill = BackpackItem.getDrillForArm(ctx.stack(), ctx.arm());
        if (!FTechEquipment.isRoboticDrill(drill)) {
            return null;
        }
        // A block the drill cannot break (ticks -1) would hold the arm for ever.
        BlockPos pos = ArmAction.nextInstruction(ctx, true, (p, target) -> BackpackItem.lineOfSightToBlock(p, ctx.entity()) && breakingTicks(ctx, drill, p) >= 0);
        return pos == null ? null : new ArmTask(Vec3.m_82512_(pos), drill.m_41777_(), new CompoundTag());
    }

    @Override
    public BackpackArmComponent tick(ArmActionContext ctx) {
        BackpackArmComponent armData = ctx.armData();
        // Retracting after a break or a cancel: updateArmPosition brings the arm in.
        if (armData.direction() == 0) {
            return null;
        }
        BlockPos pos = BlockPos.m_274446_(armData.extendedPos());
        BlockState target = ArmAction.wantedState(ctx, pos, true);
        ItemStack drill = BackpackItem.getDrillForArm(ctx.stack(), ctx.arm());
        int neededTicks = breakingTicks(ctx, drill, pos);
        // The block is gone, the queue changed or the drill was taken out: give the block up.
        if (target == null || neededTicks < 0) {
            showCracks(ctx, pos, -1);
            return armData.withDirection(0);
        }
        if (armData.progress() < 1.0f) {
            return null;
        }
        int ticks = armData.actionState().m_128451_("ticks") + 1;
        if (ticks >= neededTicks) {
            BackpackItem.completeMining(ctx.level(), ctx.stack(), ctx.arm(), pos, ctx.level().m_8055_(pos), drill, target, ctx.buildInstructions());
            // completeMining wrote the retracting arm to the stack; returning it keeps the tick's cache in step.
            return BackpackItem.getArmData(ctx.arm(), ctx.stack());
        }
        showCracks(ctx, pos, ticks * 10 / neededTicks);
        CompoundTag state = new CompoundTag();
        state.m_128405_("ticks", ticks);
        return armData.withDirection(2).withActionState(state);
    }

    private static int breakingTicks(ArmActionContext ctx, ItemStack drill, BlockPos pos) {
        BlockState state = ctx.level().m_8055_(pos);
        return FTechEquipment.getDrillBreakingTicks(drill, state, state.m_60800_(ctx.level(), pos)); // getDestroySpeed (hardness)
    }

    private static void showCracks(ArmActionContext ctx, BlockPos pos, int stage) {
        // The id is ordinal + 1000, as in completeMining, so each arm has its own crack overlay.
        ((ServerLevel) ctx.level()).m_6801_(ctx.arm().ordinal() + 1000, pos, stage); // destroyBlockProgress
    }
}
