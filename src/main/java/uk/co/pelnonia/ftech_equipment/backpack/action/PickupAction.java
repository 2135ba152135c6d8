package uk.co.pelnonia.ftech_equipment.backpack.action;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackArmComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItemPickupFilterComponent;

/**
 * Fetches item entities the pickup filter admits. updateArmPosition stores what the arm brings
 * back, as its action path is "pickup".
 */
public class PickupAction implements ArmAction {
    public static final ResourceLocation ID = FTechEquipment.id("pickup");

    @Override
    public ResourceLocation getId() {
        return ID;
    }

    @Override
    public ArmTask findTask(ArmActionContext ctx) {
        if (!BackpackItem.hasUpgrade(ctx.stack(), FTechEquipment.ITEM_PICKUP_UPGRADE_ITEM.get()) || !BackpackItem.isItemPickupEnabled(ctx.stack())) {
            return null;
        }
        // A full backpack would store nothing, and updateArmPosition would drop the fetched stack for the next arm.
        if (BackpackItem.getCurrentItemCount(ctx.stack()) >= BackpackItem.getMaxCapacity(ctx.stack())) {
            return null;
        }
        BackpackItemPickupFilterComponent filter = BackpackItem.getItemPickupFilter(ctx.stack());
        // The arm goes out empty: a drill or weapon copy would be stored on a pickup's retract.
        return ArmAction.nearestEntityTask(ctx, ItemEntity.class, e -> filter.allows(e.m_32055_()), ItemStack.f_41583_); // getItem
    }

    @Override
    public BackpackArmComponent tick(ArmActionContext ctx) {
        BackpackArmComponent armData = ctx.armData();
        if (!ArmAction.reached(armData)) {
            return null;
        }
        ItemEntity item = ArmAction.findTarget(ctx.level(), ItemEntity.class, armData);
        if (item == null) {
            return armData.withDirection(0);
        }
        item.m_146870_(); // discard
        return armData.withHolding(item.m_32055_().m_41777_()).withDirection(0);
    }
}
