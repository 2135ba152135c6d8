package uk.co.pelnonia.ftech_equipment.backpack.action;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.function.BiPredicate;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackArm;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackArmComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackBuildInstructionComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;

/**
 * One kind of arm work: BackpackItem.tick asks the actions in ArmActionRegistry order for an idle
 * arm's task, then ticks the arm with the action that gave it. The static helpers are shared steps.
 */
public interface ArmAction {
    /** How far from the wearer's eyes an arm reaches, in blocks. */
    double REACH = 6.0;

    ResourceLocation getId();

    @Nullable
    ArmTask findTask(ArmActionContext ctx);

    /** Returns the arm's new data, or null to leave it as it is. */
    @Nullable
    BackpackArmComponent tick(ArmActionContext ctx);

    /** Extended and not yet told to hold or retract: where most actions do their work. */
    static boolean reached(BackpackArmComponent armData) {
        return armData.direction() == 1 && armData.progress() >= 1.0f;
    }

    static boolean inReach(LivingEntity entity, Vec3 pos) {
        return entity.m_146892_().m_82554_(pos) <= REACH; // getEyePosition
    }

    /** Two arms never share a block, so none waits on a block another is already working. */
    static boolean otherArmTargets(ArmActionContext ctx, BlockPos pos) {
        for (BackpackArm other : BackpackArm.values()) {
            BackpackArmComponent data = ctx.armDataCache()[other.ordinal()];
            if (other != ctx.arm() && data.actionType() != null && FTechEquipment.blockPosesEqual(BlockPos.m_274446_(data.extendedPos()), pos)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The state the queue still wants at pos if it is a break (STRUCTURE_VOID) just when breaking
     * is set, else null. getBuildTargetBlockState drops stale instructions on the way.
     */
    @Nullable
    static BlockState wantedState(ArmActionContext ctx, BlockPos pos, boolean breaking) {
        BlockState target = BackpackItem.getBuildTargetBlockState(ctx.stack(), ctx.level(), pos, ctx.buildInstructions()).orElse(null);
        return target != null && target.m_60713_(Blocks.f_50454_) == breaking ? target : null;
    }

    /** The first queued position of that kind that no other arm has, in reach and usable. */
    @Nullable
    static BlockPos nextInstruction(ArmActionContext ctx, boolean breaking, BiPredicate<BlockPos, BlockState> usable) {
        // A copy, as wantedState may drop instructions from the live list.
        for (BackpackBuildInstructionComponent instruction : List.copyOf(ctx.buildInstructions())) {
            BlockPos pos = instruction.blockPos();
            BlockState target = wantedState(ctx, pos, breaking);
            if (target != null && !otherArmTargets(ctx, pos) && inReach(ctx.entity(), Vec3.m_82512_(pos)) && usable.test(pos, target)) {
                return pos;
            }
        }
        return null;
    }

    /** Arms aim at an entity's middle rather than its feet. */
    static Vec3 middle(Entity entity) {
        return entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0); // position + half height
    }

    /** A task on the nearest wanted entity in reach and sight; its UUID goes in the state as "target". */
    @Nullable
    static <T extends Entity> ArmTask nearestEntityTask(ArmActionContext ctx, Class<T> type, Predicate<T> wanted, ItemStack holding) {
        LivingEntity wearer = ctx.entity();
        return ctx.level().m_6443_(type, wearer.m_20191_().m_82400_(REACH), e -> e != wearer && e.m_6084_() && wanted.test(e)
                        && inReach(wearer, middle(e)) && BackpackItem.lineOfSightToPos(middle(e), wearer))
                .stream()
                .min(Comparator.comparingDouble(e -> e.m_20182_().m_82554_(wearer.m_20182_())))
                .map(e -> {
                    CompoundTag state = new CompoundTag();
                    state.m_128362_("target", e.m_20148_()); // putUUID
                    return new ArmTask(middle(e), holding, state);
                })
                .orElse(null);
    }

    /** The live entity an arm's state names, near where the arm reached; null once it is gone. */
    @Nullable
    static <T extends Entity> T findTarget(Level level, Class<T> type, BackpackArmComponent armData) {
        UUID id = armData.actionState().m_128342_("target"); // getUUID
        return level.m_6443_(type, AABB.m_165882_(armData.extendedPos(), 8, 8, 8), e -> e.m_20148_().equals(id) && e.m_6084_())
                .stream().findFirst().orElse(null);
    }
}
