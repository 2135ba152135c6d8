/*
 * Shows two toggles for the worn backpack's locomotion: one for locomotion itself and one for
 * keeping off the ground. The screen keeps no state of its own. Each button gets its current value
 * from the worn backpack through a supplier and reports a press through the matching networking
 * call. Both are wired up in BackpackInventoryScreen.toggleButton.
 */
package uk.co.pelnonia.ftech_equipment.forge.client.screen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.inventory.LocomotionConfigMenu;
import uk.co.pelnonia.ftech_equipment.networking.FTechEquipmentNetworking;

/**
 * The locomotion settings of the worn backpack, one toggle each.
 */
@OnlyIn(Dist.CLIENT)
public class LocomotionConfigScreen extends AbstractContainerScreen<LocomotionConfigMenu> {
    public LocomotionConfigScreen(LocomotionConfigMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = 216; // imageWidth
        // 72 fits the title and two 20-pixel buttons placed at 20 and 44: the second ends at 64,
        // which leaves an 8-pixel margin below.
        this.f_97727_ = 72; // imageHeight
    }

    @Override
    protected void m_7856_() { // init
        super.m_7856_();
        int x = f_97735_ + 8;
        // The value is passed as a supplier rather than read here, so it is the backpack's state
        // at the time toggleButton asks, not a copy taken at init.
        m_142416_(BackpackInventoryScreen.toggleButton(x, f_97736_ + 20, 200, "locomotion",
                () -> BackpackItem.isLocomotionEnabled(BackpackInventoryScreen.wornBackpack()),
                FTechEquipmentNetworking::sendLocomotionToggle));
        m_142416_(BackpackInventoryScreen.toggleButton(x, f_97736_ + 44, 200, "keep_off_ground",
                () -> BackpackItem.isLocomotionKeepOffGround(BackpackInventoryScreen.wornBackpack()),
                FTechEquipmentNetworking::sendLocomotionKeepOffGroundToggle));
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) { // renderBg
        // Nothing behind the buttons.
    }
}
