// Stand-in for Minecraft 1.20.1's Player: equipment lives in its Inventory (main hand = selected slot).
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory;
    public final AbstractContainerMenu f_36095_;
    public AbstractContainerMenu f_36096_;
    public final List<Component> messages = new ArrayList<>();

    /** A client player passes the server player's Inventory to share it; null makes a new one. */
    protected Player(Level level, Inventory shared) {
        super(EntityType.f_20532_, level);
        inventory = shared != null ? shared : new Inventory(this);
        f_36096_ = f_36095_ = new AbstractContainerMenu(null, 0) { // the inventory menu
            public boolean m_6875_(Player p) { return true; }
            public ItemStack m_7648_(Player p, int i) { return ItemStack.f_41583_; }
        };
    }
    public Inventory m_150109_() { return inventory; }
    public ItemStack m_6844_(EquipmentSlot slot) { return inventory.m_8020_(index(slot)); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { inventory.m_6836_(index(slot), stack); }
    private int index(EquipmentSlot slot) { return slot == EquipmentSlot.MAINHAND ? inventory.f_35977_ : 35 + slot.ordinal(); }
    public void m_5661_(Component message, boolean actionBar) { messages.add(message); }
}
