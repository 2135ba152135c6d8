package uk.co.pelnonia.ftech_equipment.forge.client.screen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * The layout the two filter screens share: a mode button, the entries with a remove button each,
 * and a box to type a new entry. The screen keeps its own copy of the filter and sends the whole
 * of it after every change, which the server stores as given.
 */
@OnlyIn(Dist.CLIENT)
abstract class FilterScreen<M extends AbstractContainerMenu> extends AbstractContainerScreen<M> {
    private static final int ROW_HEIGHT = 22;

    protected boolean whitelist;
    protected final List<String> entries = new ArrayList<>();
    private EditBox entryBox;

    FilterScreen(M menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = 216; // imageWidth
    }

    /** The entry to add for the typed text, or null when it cannot be added. */
    abstract String toEntry(String typed);

    abstract void send();

    @Override
    protected void m_7856_() { // init
        super.m_7856_();
        int x = f_97735_ + 8;
        int y = f_97736_ + 20;
        m_142416_(Button.m_253074_(Component.m_237115_(whitelist ? "gui.f_tech_equipment.whitelist" : "gui.f_tech_equipment.blacklist"), b -> {
            whitelist = !whitelist;
            changed();
        }).m_252987_(x, y, 100, 20).m_253136_());
        for (int i = 0; i < entries.size(); i++) {
            int index = i;
            m_142416_(Button.m_253074_(Component.m_237115_("gui.f_tech_equipment.remove"), b -> {
                entries.remove(index);
                changed();
            }).m_252987_(x + 150, y + ROW_HEIGHT * (i + 1), 50, 20).m_253136_());
        }
        int boxY = y + ROW_HEIGHT * (entries.size() + 1);
        // A rebuild keeps what was typed so far.
        String typed = entryBox == null ? "" : entryBox.m_94155_(); // getValue
        entryBox = new EditBox(f_96547_, x, boxY, 140, 20, Component.m_237115_("gui.f_tech_equipment.entry"));
        entryBox.m_94144_(typed); // setValue
        m_142416_(entryBox);
        m_142416_(Button.m_253074_(Component.m_237115_("gui.f_tech_equipment.add"), b -> {
            String entry = toEntry(entryBox.m_94155_().trim());
            if (entry == null) return;
            entries.add(entry);
            entryBox.m_94144_("");
            changed();
        }).m_252987_(x + 150, boxY, 50, 20).m_253136_());
    }

    private void changed() {
        send();
        m_169413_(); // clearWidgets
        m_7856_();
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) { // keyPressed
        // While the box takes text, keys go to it, so typing the inventory key does not close the
        // screen; escape (256) still does.
        if (keyCode != 256 && (entryBox.m_7933_(keyCode, scanCode, modifiers) || entryBox.m_94204_())) { // canConsumeInput
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) { // renderBg
        for (int i = 0; i < entries.size(); i++) {
            guiGraphics.m_280614_(f_96547_, Component.m_237113_(entries.get(i)),
                    f_97735_ + 8, f_97736_ + 26 + ROW_HEIGHT * (i + 1), 0xFFFFFFFF, false);
        }
    }
}
