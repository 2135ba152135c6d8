/*
 * Client-side scrolling list that shows a snapshot of backpack entries, one row each with item
 * icon, name and formatted count. Rows are built once in the constructor, and each row keeps its
 * position in the list as its slot. Clicking a row sends an inventory action for that item's own
 * slot(). Clicking empty list space sends an action with slot -1. When isLocallyConnected is true,
 * each row also draws a move button and the list draws a "Dump all" button; both send platform
 * transfer requests. The check runs on every frame and every click. The move button is hit-tested
 * against the Y and height cached by the row's last render.
 */
package uk.co.pelnonia.ftech_equipment.forge.client.widget;

import java.text.NumberFormat;
import java.util.Collections;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.inventory.BackpackItemComponent;
import uk.co.pelnonia.ftech_equipment.forge.client.screen.BackpackInventoryScreen;
import uk.co.pelnonia.ftech_equipment.networking.FTechEquipmentNetworking;
import uk.co.pelnonia.ftech_equipment.networking.handler.PlatformTransferHandler;
import uk.co.pelnonia.ftech_equipment.platform_block.client.BackpackPlatformRenderer;

@OnlyIn(Dist.CLIENT)
public class BackpackInventoryListWidget extends ContainerObjectSelectionList<BackpackInventoryListWidget.BackpackInventoryRowEntry> {
    /**
     * Drawn at MOVE_BUTTON_SIZE with a texture size of the same 12, so the whole texture maps
     * one-to-one onto the button.
     */
    private static final ResourceLocation MOVE_BUTTON_TEX =
            FTechEquipment.id("textures/gui/buttons/move_to_platform.png");
    private static final int MOVE_BUTTON_SIZE = 12;
    /** Gap between the item count text and the move button, in pixels. */
    private static final int MOVE_BUTTON_GAP_TO_COUNT = 6;
    private static final int DUMP_ALL_BUTTON_WIDTH = 46;
    private static final int DUMP_ALL_BUTTON_HEIGHT = 12;
    private static final int CAPACITY_LABEL_Y_FROM_LIST_BOTTOM = 29;
    private static final int DUMP_ALL_BUTTON_GAP_TO_CAPACITY_LABEL = 2;
    final BackpackInventoryScreen parent;

    /**
     * Shifted 8 pixels right of the supplied x; widgetY matches the y+20 top edge passed to the
     * superclass.
     */
    private final int widgetX;
    private final int widgetY;

    public BackpackInventoryListWidget(BackpackInventoryScreen parent, Minecraft minecraftClient, int x, int y, List<BackpackItemComponent> readonlyInventory
            , double scrollAmount) {
        // Top y+20 and bottom y+148 give a 128-pixel span that matches the 128 argument; the last
        // argument, 20, is the height of each row.
        super(minecraftClient, 384, 128, y+20, y+20 + 128, 20);
        this.widgetX = x + 8;
        this.widgetY = y + 20;
        this.m_93488_(false);
        this.m_93473_(false, 0);
        this.m_93496_(false);
        this.m_93507_(x + 8);
        this.parent = parent;


        // Each row's slot is its index in readonlyInventory (0, 1, 2, ...). Platform transfers
        // send this index, while inventory actions send the item's own slot(), which need not
        // equal it.
        int slot = 0;

        for (BackpackItemComponent itemComponent : readonlyInventory) {
            this.m_7085_(new BackpackInventoryRowEntry(this, itemComponent, slot));

            slot++;
        }

        this.m_93410_(scrollAmount);
    }

    @Override
    public int m_5759_() {
        // Returns 32 less than f_93388_; with 384 that is 352.
        return f_93388_ - 32;
    }

    public int getWidgetX(){
        return widgetX;
    }

    /**
     * Right edge sits 4 pixels left of m_5756_. For example, widgetX 108 and f_93388_ 384 give
     * m_5756_ 486, so the button spans 436 to 482.
     */
    private int dumpAllButtonX() {
        return m_5756_() - DUMP_ALL_BUTTON_WIDTH - 4;
    }

    private int dumpAllButtonY() {
        // Worked value: f_93391_ + 29 - 12 - 2 = f_93391_ + 15, so the button's bottom edge lands
        // at f_93391_ + 27, 2 pixels above the capacity label line at + 29.
        return f_93391_ + CAPACITY_LABEL_Y_FROM_LIST_BOTTOM - DUMP_ALL_BUTTON_HEIGHT - DUMP_ALL_BUTTON_GAP_TO_CAPACITY_LABEL;
    }

    private boolean isOverDumpAllButton(double mouseX, double mouseY) {
        int bx = dumpAllButtonX();
        int by = dumpAllButtonY();
        // Half-open bounds match the rectangle filled in m_88315_, so x = bx + 46 is already
        // outside.
        return mouseX >= bx && mouseX < bx + DUMP_ALL_BUTTON_WIDTH && mouseY >= by && mouseY < by + DUMP_ALL_BUTTON_HEIGHT;
    }

    private static boolean isLocallyConnected() {
        // The null check comes first so m_20148_ is never called without a local player; with no
        // player the result is false.
        return Minecraft.m_91087_().f_91074_ != null
                && BackpackPlatformRenderer.isLocallyConnected(Minecraft.m_91087_().f_91074_.m_20148_());
    }

    @Override
    protected int m_5756_() {
        // Used both as the left edge of the 6-pixel strip that click handling reserves and as the
        // anchor for the dump-all button.
        return widgetX + f_93388_ - 6;
    }
    @Override
    protected void m_7733_(GuiGraphics guiGraphics) {
        // Half-transparent black (alpha 0x80) over the rectangle from (f_93393_, f_93390_) to
        // (f_93393_ + f_93388_, f_93391_).
        guiGraphics.m_280509_(f_93393_, f_93390_, f_93393_ + f_93388_, f_93391_, 0x80000000);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {

        // "Dump all to platform" button (only when the platform is connected).
        if (button == 0 && isLocallyConnected() && isOverDumpAllButton(mouseX, mouseY)) {
            // Slot -1 with MODE_DUMP_ALL marks "all"; per-row transfers use the row index with the
            // other modes.
            FTechEquipmentNetworking.sendPlatformTransfer(-1, PlatformTransferHandler.MODE_DUMP_ALL);
            // This test runs before m_5953_, so a dump-all click is handled before m_5953_ can
            // reject it.
            return true;
        }

        if(!m_5953_(mouseX, mouseY)){
            // Returning false leaves the click unhandled by this list.
            return false;
        }

        m_93481_(mouseX, mouseY, button);
        BackpackInventoryRowEntry entry = this.m_93412_(mouseX, mouseY);
        if (entry != null) {
            // A row returns true only for buttons 0 and 1. Any other button falls through to the
            // code below, which sends a slot -1 action.
            if (entry.m_6375_(mouseX, mouseY, button)) {
                GuiEventListener focused = this.m_7222_();
                // Drops focus from whichever listener held it before the clicked row takes it.
                if (focused != entry && focused != null) {
                    focused.m_93692_(false);
                }

                this.m_7522_(entry);
                this.m_7897_(true);
                return true;
            }
        }

        int scrollbarX = m_5756_();
        // A left-click in the 6-pixel strip at m_5756_ is consumed without sending anything. A
        // right-click there takes the else branch and does send an action.
        if (button == 0 && mouseX >= scrollbarX && mouseX < (scrollbarX + 6)) {
            return true;
        }
        else{
            // Slot -1 marks a click on list space with no row; the third argument is true for a
            // right-click.
            FTechEquipmentNetworking.sendInventoryAction(true, -1, button==1, Screen.m_96638_());
        }

        return true;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float tickDelta) {
        super.m_88315_(guiGraphics, mouseX, mouseY, tickDelta);

        // Uses the same connection check as click handling, so the button is clickable only while
        // it is drawn.
        if (!isLocallyConnected()) return;

        int bx = dumpAllButtonX();
        int by = dumpAllButtonY();
        boolean hovered = isOverDumpAllButton(mouseX, mouseY);
        // Hovered uses a lighter grey at higher alpha (0xC0 versus 0xB0).
        int fill = hovered ? 0xC0606060 : 0xB0404040;
        guiGraphics.m_280509_(bx, by, bx + DUMP_ALL_BUTTON_WIDTH, by + DUMP_ALL_BUTTON_HEIGHT, fill);
        // 1px light border so it reads as a button
        guiGraphics.m_280509_(bx, by, bx + DUMP_ALL_BUTTON_WIDTH, by + 1, 0xFFFFFFFF);
        // Dark 1-pixel bottom edge, paired with the white top edge.
        guiGraphics.m_280509_(bx, by + DUMP_ALL_BUTTON_HEIGHT - 1, bx + DUMP_ALL_BUTTON_WIDTH, by + DUMP_ALL_BUTTON_HEIGHT, 0xFF202020);
        guiGraphics.m_280614_(f_93386_.f_91062_, Component.m_237113_("Dump all"), bx + 4, by + 2, 0xFFFFFFFF, false);
    }

    /**
     * Inner class, so f_93386_ and f_93388_ here refer to the enclosing list.
     */
    @OnlyIn(Dist.CLIENT)
    public class BackpackInventoryRowEntry extends ContainerObjectSelectionList.Entry<BackpackInventoryRowEntry> {
        final BackpackItemComponent backpackItemComponent;
        final int slot;
        /**
         * Formatted with the default locale's integer grouping; in an English locale 12345 becomes
         * "12,345". The text and its width are fixed when the row is built.
         */
        private final Component countText;
        private final int countTextWidth;
        private final BackpackInventoryListWidget backpackInventoryListWidget;

        /** Y/height of the row as last rendered, used to hit-test the move button on click. */
        private int lastRenderedY = Integer.MIN_VALUE;
        /**
         * Integer.MIN_VALUE marks a row never rendered, which the click handler checks before
         * using these values.
         */
        private int lastRenderedHeight = 0;

        public BackpackInventoryRowEntry(BackpackInventoryListWidget backpackInventoryListWidget, BackpackItemComponent backpackItemComponent, int slot) {
            this.slot = slot;
            this.backpackInventoryListWidget = backpackInventoryListWidget;
            this.backpackItemComponent = backpackItemComponent;
            this.countText = Component.m_237113_(NumberFormat.getIntegerInstance().format(backpackItemComponent.count()));
            this.countTextWidth = f_93386_.f_91062_.m_92852_(this.countText);
        }

        private int moveButtonX() {
            // Sits just left of the count text on the right-hand side of the row.
            return backpackInventoryListWidget.getWidgetX() + f_93388_ - countTextWidth - 10 - MOVE_BUTTON_GAP_TO_COUNT - MOVE_BUTTON_SIZE;
        }

        private int moveButtonY(int y, int rowHeight) {
            // Centres the 12-pixel button vertically: rowHeight 20 gives an offset of 4, covering
            // y+4 to y+16; odd remainders round down.
            return y + (rowHeight - MOVE_BUTTON_SIZE) / 2;
        }

        private boolean isOverMoveButton(double mouseX, double mouseY, int y, int rowHeight) {
            int bx = moveButtonX();
            int by = moveButtonY(y, rowHeight);
            return mouseX >= bx && mouseX < bx + MOVE_BUTTON_SIZE && mouseY >= by && mouseY < by + MOVE_BUTTON_SIZE;
        }

        @Override
        public void m_6311_(GuiGraphics guiGraphics, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            // Cached so the click handler, which receives no row position, can hit-test the move
            // button.
            lastRenderedY = y;
            lastRenderedHeight = entryHeight;

            // With entryHeight 20 the icon's top sits at y+5.
            guiGraphics.m_280480_(backpackItemComponent.item(), backpackInventoryListWidget.getWidgetX() + 10, y + entryHeight - 15);
            guiGraphics.m_280370_(f_93386_.f_91062_, backpackItemComponent.item(), backpackInventoryListWidget.getWidgetX() + 10, y + entryHeight - 15);

            // Red when the count is 0, otherwise -1, whose bits are all set (opaque white).
            guiGraphics.m_280614_(f_93386_.f_91062_, backpackItemComponent.item().m_41786_(),
                    backpackInventoryListWidget.getWidgetX() + 40, y + entryHeight - 9 - 1,
                    backpackItemComponent.count() == 0 ? ChatFormatting.RED.m_126665_() : -1, true);

            if (isLocallyConnected()) {
                int bx = moveButtonX();
                int by = moveButtonY(y, entryHeight);
                if (isOverMoveButton(mouseX, mouseY, y, entryHeight)) {
                    // A 1-pixel translucent halo drawn before the texture so the icon stays on
                    // top.
                    guiGraphics.m_280509_(bx - 1, by - 1, bx + MOVE_BUTTON_SIZE + 1, by + MOVE_BUTTON_SIZE + 1, 0x80FFFFFF);
                }
                guiGraphics.m_280163_(MOVE_BUTTON_TEX, bx, by, 0f, 0f, MOVE_BUTTON_SIZE, MOVE_BUTTON_SIZE, MOVE_BUTTON_SIZE, MOVE_BUTTON_SIZE);
            }

            // Right edge of the count is fixed at widgetX + f_93388_ - 10, so wider counts extend
            // leftward.
            guiGraphics.m_280614_(f_93386_.f_91062_, countText,
                    backpackInventoryListWidget.getWidgetX() + f_93388_ - countTextWidth - 10, y + entryHeight - 9 - 1,
                    backpackItemComponent.count() == 0 ? ChatFormatting.RED.m_126665_() : -1, true);
        }

        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            if(button != 0 && button != 1){
                // The false result hands other buttons back to the list's own click handling.
                return false;
            }

            // Has effect only when assertions are enabled.
            assert Minecraft.m_91087_().f_91074_ != null;

            // Per-row "move to Fulfillment Platform" button (left-click only).
            if (button == 0 && isLocallyConnected() && lastRenderedY != Integer.MIN_VALUE
                    && isOverMoveButton(mouseX, mouseY, lastRenderedY, lastRenderedHeight)) {
                // Both checked modifier states choose MODE_ALL, one chooses MODE_STACK, and
                // neither chooses MODE_SINGLE.
                byte mode;
                // The combined check must come before the single m_96638_ check, or MODE_ALL is
                // never chosen.
                if (Screen.m_96637_() && Screen.m_96638_()) {
                    mode = PlatformTransferHandler.MODE_ALL;
                } else if (Screen.m_96638_()) {
                    mode = PlatformTransferHandler.MODE_STACK;
                } else {
                    mode = PlatformTransferHandler.MODE_SINGLE;
                }
                // Sends the row's list index, not backpackItemComponent.slot().
                FTechEquipmentNetworking.sendPlatformTransfer(slot, mode);
                return true;
            }

            // The third argument is true for a right-click. Returns true once the request is sent,
            // without waiting for any server reply.
            FTechEquipmentNetworking.sendInventoryAction(true, backpackItemComponent.slot(), button==1, Screen.m_96638_());

            return true;
        }

        @Override
        public List<? extends GuiEventListener> m_6702_() {
            // Rows hold no child widgets and contribute no narration.
            return Collections.emptyList();
        }

        @Override
        public List<? extends NarratableEntry> m_142437_() {
            return Collections.emptyList();
        }
    }
    
}
