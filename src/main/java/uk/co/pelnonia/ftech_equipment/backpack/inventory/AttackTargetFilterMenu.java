package uk.co.pelnonia.ftech_equipment.backpack.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;

/**
 * Server side of the attack target filter screen, which sends the filter with sendAttackTargetFilter.
 */
public class AttackTargetFilterMenu extends AbstractContainerMenu {
    public AttackTargetFilterMenu(int syncId, Inventory playerInventory) {
        super(FTechEquipment.ATTACK_TARGET_FILTER_MENU.get(), syncId);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) { // quickMoveStack
        // The menu has no slots; its screen acts through packets instead.
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) { // stillValid
        // Taking the backpack off closes the screen.
        return FTechEquipment.getBackpackOnPlayer(player) != null;
    }
}
