/*
 * Draws the platform menu's background with solid fills instead of a texture. A light grey panel
 * covers the screen's image area, and a darker square sits behind every slot in the menu, whether
 * it is a platform slot or a player inventory slot.
 */
package uk.co.pelnonia.ftech_equipment.platform_block;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineScreenHandler;

public class BackpackPlatformScreen extends AbstractContainerScreen<AbstractMachineScreenHandler> {
    public BackpackPlatformScreen(AbstractMachineScreenHandler menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) { // renderBg
        // Plain fills stand in for a texture: the panel, then a darker square behind each slot.
        graphics.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, 0xFFC6C6C6);
        // Walks every slot of the menu, so any slot the menu adds later also gets a square without
        // changes here.
        for (Slot slot : f_97732_.f_38839_) {
            int x = f_97735_ + slot.f_40220_;
            int y = f_97736_ + slot.f_40221_;
            // A slot's position is the top-left corner of its 16-pixel item, so the fill spans 18
            // pixels and leaves a one-pixel border on each side.
            graphics.m_280509_(x - 1, y - 1, x + 17, y + 17, 0xFF8B8B8B);
        }
    }
}
