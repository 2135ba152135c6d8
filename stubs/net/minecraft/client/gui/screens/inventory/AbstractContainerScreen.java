// Stand-in for Minecraft 1.20.1's AbstractContainerScreen: shows a menu, centred.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;

public abstract class AbstractContainerScreen<T extends net.minecraft.world.inventory.AbstractContainerMenu> extends net.minecraft.client.gui.screens.Screen {
    protected final T f_97732_; // menu
    protected int f_97726_ = 176, f_97727_ = 166, f_97735_, f_97736_; // imageWidth, imageHeight, leftPos, topPos

    public AbstractContainerScreen(T menu, net.minecraft.world.entity.player.Inventory inventory, net.minecraft.network.chat.Component title) { super(title); f_97732_ = menu; }

    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    protected abstract void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY); // renderBg

    /**
     * Unlike Minecraft, which after the background and widgets also draws slots, items, labels and
     * hovered tooltips, this stub draws only the background and widgets.
     */
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_7286_(g, partialTick, mouseX, mouseY);
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    public final void m_86600_() { m_181908_(); }
    protected void m_181908_() {} // containerTick
    public T m_6262_() { return f_97732_; } // getMenu
    public void m_7379_() { f_96541_.f_91074_.m_6915_(); } // onClose: closeContainer, which hides the screen
}
