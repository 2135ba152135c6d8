package uk.co.pelnonia.ftech_equipment.forge.client.screen;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackArm;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.build_instructions_client.BackpackBuildInstructionsReplicateParamsComponent;
import uk.co.pelnonia.ftech_equipment.backpack.inventory.BackpackInventoryMenu;
import uk.co.pelnonia.ftech_equipment.forge.client.widget.BackpackInventoryListWidget;
import uk.co.pelnonia.ftech_equipment.networking.FTechEquipmentNetworking;

/**
 * The worn backpack's screen. The menu holds no slots: every click is sent as a packet and the
 * server changes the backpack, so everything shown here is read from the client's copy of it.
 */
@OnlyIn(Dist.CLIENT)
public class BackpackInventoryScreen extends AbstractContainerScreen<BackpackInventoryMenu> {
    // Offsets from leftPos/topPos. The list widget starts its 128 px of rows 20 px below its y
    // and puts the capacity label 29 px under them.
    private static final int LIST_BOTTOM_Y = 20 + 128;
    private static final int CAPACITY_LABEL_Y = LIST_BOTTOM_Y + 29;
    private static final int SLOT_SIZE = 18;
    private static final int SLOTS_X = 8;
    private static final int UPGRADE_SLOTS_Y = 190;
    private static final int DRILL_SLOTS_Y = 212;
    private static final int WEAPON_SLOTS_Y = 234;
    private static final int REPLICATE_Y = 256;
    private static final int BUTTONS_X = 180;
    private static final int BUTTON_WIDTH = 98;
    private static final int EXTENT_WIDTH = 74;
    // As in the vanilla container screens, the player's inventory takes the bottom 84 px.
    private static final int PLAYER_INVENTORY_Y = 290;
    private static final String[] EXTENT_KEYS = {"extend_left", "extend_right", "extend_up", "extend_down"};

    private BackpackInventoryListWidget listWidget;
    private double scrollAmount = 0;
    private BackpackComponent lastMeta;
    private boolean replicateEnabled;
    /** Left, right, up and down, in the order sendBuildInstructionsReplicateParams takes them. */
    private final int[] extents = new int[4];

    public BackpackInventoryScreen(BackpackInventoryMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = 400; // imageWidth
        this.f_97727_ = PLAYER_INVENTORY_Y + 84; // imageHeight
    }

    static ItemStack wornBackpack() {
        return FTechEquipment.getBackpackOnPlayer(Minecraft.m_91087_().f_91074_);
    }

    @Override
    protected void m_7856_() { // init
        super.m_7856_();
        ItemStack backpack = wornBackpack();
        lastMeta = BackpackItem.getMetaComponent(backpack);
        listWidget = new BackpackInventoryListWidget(this, f_96541_, f_97735_, f_97736_,
                BackpackItem.getReadonlyInventory(backpack, false), scrollAmount);
        m_142416_(listWidget); // addRenderableWidget

        int x = f_97735_ + BUTTONS_X;
        int x2 = x + BUTTON_WIDTH + 4;
        m_142416_(toggleButton(x, f_97736_ + UPGRADE_SLOTS_Y, BUTTON_WIDTH, "item_pickup",
                () -> BackpackItem.isItemPickupEnabled(wornBackpack()), FTechEquipmentNetworking::sendItemPickupToggle));
        m_142416_(toggleButton(x2, f_97736_ + UPGRADE_SLOTS_Y, BUTTON_WIDTH, "attack",
                () -> BackpackItem.isAttackEnabled(wornBackpack()), FTechEquipmentNetworking::sendAttackToggle));
        m_142416_(toggleButton(x, f_97736_ + DRILL_SLOTS_Y, BUTTON_WIDTH, "locomotion",
                () -> BackpackItem.isLocomotionEnabled(wornBackpack()), FTechEquipmentNetworking::sendLocomotionToggle));
        m_142416_(button(x2, f_97736_ + DRILL_SLOTS_Y, "locomotion_config", FTechEquipmentNetworking::sendOpenLocomotionConfigScreen));
        m_142416_(button(x, f_97736_ + WEAPON_SLOTS_Y, "item_pickup_filter", FTechEquipmentNetworking::sendOpenFilterScreen));
        m_142416_(button(x2, f_97736_ + WEAPON_SLOTS_Y, "attack_target_filter", FTechEquipmentNetworking::sendOpenAttackTargetFilterScreen));

        // Read here, so a rebuild after new range upgrades shows the extents clamped to the new range.
        BackpackBuildInstructionsReplicateParamsComponent params = BackpackItem.getReplicateParams(backpack);
        replicateEnabled = params.enabled();
        extents[0] = params.extendLeft();
        extents[1] = params.extendRight();
        extents[2] = params.extendUp();
        extents[3] = params.extendDown();
        int y = f_97736_ + REPLICATE_Y;
        m_142416_(toggleButton(f_97735_ + SLOTS_X, y, 86, "replicate", () -> replicateEnabled, enabled -> {
            replicateEnabled = enabled;
            sendReplicateParams();
        }));
        for (int i = 0; i < 4; i++) {
            int index = i;
            int ex = f_97735_ + 98 + i * EXTENT_WIDTH;
            m_142416_(Button.m_253074_(Component.m_237113_("-"), b -> changeExtent(index, -1)).m_252987_(ex, y, 12, 20).m_253136_());
            m_142416_(Button.m_253074_(Component.m_237113_("+"), b -> changeExtent(index, 1)).m_252987_(ex + EXTENT_WIDTH - 16, y, 12, 20).m_253136_());
        }
    }

    /**
     * A button showing a setting, which a click flips. The click reads the current value, and the
     * label shows the value sent, since the backpack changes only when the server's copy comes back.
     */
    static Button toggleButton(int x, int y, int width, String name, BooleanSupplier current, Consumer<Boolean> send) {
        return Button.m_253074_(toggleLabel(name, current.getAsBoolean()), b -> {
            boolean enabled = !current.getAsBoolean();
            send.accept(enabled);
            b.m_93666_(toggleLabel(name, enabled)); // setMessage
        }).m_252987_(x, y, width, 20).m_253136_();
    }

    private static Component toggleLabel(String name, boolean enabled) {
        return Component.m_237115_("gui.f_tech_equipment." + name + (enabled ? "_on" : "_off"));
    }

    private static Button button(int x, int y, String name, Runnable send) {
        return Button.m_253074_(Component.m_237115_("gui.f_tech_equipment." + name), b -> send.run())
                .m_252987_(x, y, BUTTON_WIDTH, 20).m_253136_();
    }

    private void changeExtent(int index, int delta) {
        extents[index] = Mth.m_14045_(extents[index] + delta, 0, BackpackItem.getMaxRange(wornBackpack())); // clamp
        sendReplicateParams();
    }

    private void sendReplicateParams() {
        FTechEquipmentNetworking.sendBuildInstructionsReplicateParams(replicateEnabled, extents[0], extents[1], extents[2], extents[3]);
    }

    @Override
    protected void m_181908_() { // containerTick
        ItemStack backpack = wornBackpack();
        // The rows are built once from the stack, so a changed backpack needs a new list; the
        // scroll is carried over so the rows under the cursor stay put.
        if (backpack != null && !BackpackItem.getMetaComponent(backpack).equals(lastMeta)) {
            scrollAmount = listWidget.m_93517_(); // getScrollAmount
            m_169413_(); // clearWidgets
            m_7856_();
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) { // mouseClicked
        if (button == 0 || button == 1) {
            boolean rightClick = button == 1;
            boolean shift = m_96638_(); // hasShiftDown
            int i;
            if ((i = slotAt(mouseX, mouseY, UPGRADE_SLOTS_Y, 9)) >= 0) {
                FTechEquipmentNetworking.sendUpgradeSlotAction(i, rightClick, shift);
                return true;
            }
            if ((i = slotAt(mouseX, mouseY, DRILL_SLOTS_Y, 8)) >= 0) {
                FTechEquipmentNetworking.sendDrillSlotAction(i, rightClick, shift);
                return true;
            }
            if ((i = slotAt(mouseX, mouseY, WEAPON_SLOTS_Y, 8)) >= 0) {
                FTechEquipmentNetworking.sendWeaponSlotAction(i, rightClick, shift);
                return true;
            }
            if ((i = playerSlotAt(mouseX, mouseY)) >= 0) {
                FTechEquipmentNetworking.sendInventoryAction(false, i, rightClick, shift);
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    /** The index of the slot under the mouse in the row at rowY, or -1. */
    private int slotAt(double mouseX, double mouseY, int rowY, int count) {
        double dx = mouseX - f_97735_ - SLOTS_X;
        double dy = mouseY - f_97736_ - rowY;
        if (dx < 0 || dy < 0 || dy >= SLOT_SIZE || dx >= count * SLOT_SIZE) return -1;
        return (int) dx / SLOT_SIZE;
    }

    /**
     * The player's inventory index under the mouse, or -1. Drawn as in vanilla: the three main
     * rows (indices 9 to 35), then the hotbar (0 to 8) 4 px lower.
     */
    private int playerSlotAt(double mouseX, double mouseY) {
        for (int row = 0; row < 4; row++) {
            int i = slotAt(mouseX, mouseY, playerRowY(row), 9);
            if (i >= 0) return row < 3 ? 9 + row * 9 + i : i;
        }
        return -1;
    }

    private static int playerRowY(int row) {
        return PLAYER_INVENTORY_Y + row * SLOT_SIZE + (row == 3 ? 4 : 0);
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) { // renderBg
        ItemStack backpack = wornBackpack();
        // Taking the backpack off closes the screen, but a frame may still be drawn before that.
        if (backpack == null) return;
        guiGraphics.m_280614_(f_96547_, Component.m_237113_(BackpackItem.getCurrentItemCount(backpack) + " / " + BackpackItem.getMaxCapacity(backpack)),
                listWidget.getWidgetX(), f_97736_ + CAPACITY_LABEL_Y, 0xFFFFFFFF, false);
        for (int i = 0; i < 9; i++) {
            drawSlot(guiGraphics, BackpackItem.getUpgradeSlot(backpack, i), i, UPGRADE_SLOTS_Y);
        }
        for (BackpackArm arm : BackpackArm.values()) {
            drawSlot(guiGraphics, BackpackItem.getDrillForArm(backpack, arm), arm.ordinal(), DRILL_SLOTS_Y);
            drawSlot(guiGraphics, BackpackItem.getWeaponForArm(backpack, arm), arm.ordinal(), WEAPON_SLOTS_Y);
        }
        for (int i = 0; i < 4; i++) {
            guiGraphics.m_280614_(f_96547_, Component.m_237110_("gui.f_tech_equipment." + EXTENT_KEYS[i], new Object[]{extents[i]}),
                    f_97735_ + 98 + i * EXTENT_WIDTH + 15, f_97736_ + REPLICATE_Y + 6, 0xFFFFFFFF, false);
        }
        Inventory inventory = f_96541_.f_91074_.m_150109_(); // getInventory
        for (int i = 0; i < 36; i++) {
            drawSlot(guiGraphics, inventory.m_8020_(i), i % 9, playerRowY(i < 9 ? 3 : i / 9 - 1));
        }
    }

    private void drawSlot(GuiGraphics guiGraphics, ItemStack stack, int index, int rowY) {
        int x = f_97735_ + SLOTS_X + index * SLOT_SIZE;
        int y = f_97736_ + rowY;
        guiGraphics.m_280509_(x, y, x + SLOT_SIZE - 1, y + SLOT_SIZE - 1, 0x80000000); // fill
        guiGraphics.m_280480_(stack, x + 1, y + 1); // renderItem
        guiGraphics.m_280370_(f_96547_, stack, x + 1, y + 1); // renderItemDecorations
    }
}
