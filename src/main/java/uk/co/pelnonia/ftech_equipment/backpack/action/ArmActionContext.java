package uk.co.pelnonia.ftech_equipment.backpack.action;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import uk.co.pelnonia.ftech_equipment.backpack.BackpackArm;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackArmComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackBuildInstructionComponent;

/**
 * What one arm's action sees during BackpackItem.tick. buildInstructions and armDataCache are the
 * tick's live copies: changes to them are written back once every arm has run.
 */
public record ArmActionContext(BackpackArm arm, ItemStack stack, Level level, LivingEntity entity, BackpackArmComponent armData,
                               List<BackpackBuildInstructionComponent> buildInstructions, BackpackArmComponent[] armDataCache) {
}
