// Stand-in for Minecraft 1.20.1's Inventory: slots 0-35 items (0-8 hotbar), 35 + EquipmentSlot ordinal: offhand 36, armour 37-40 feet first.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    private final NonNullList<ItemStack> worn = NonNullList.m_122780_(5, ItemStack.f_41583_);
    public int f_35977_;
    public final Player f_35978_;

    public Inventory(Player player) { f_35978_ = player; }
    /**
     * Unlike Minecraft, the selected and offhand slots get no priority when merging, and creative
     * players get no special case.
     */
    public boolean m_36054_(ItemStack stack) {
        int before = stack.m_41613_();
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
                ItemStack there = f_35974_.get(i);
                if (pass == 0 && ItemStack.m_150942_(there, stack)) {
                    int add = Math.min(stack.m_41613_(), there.m_41741_() - there.m_41613_());
                    there.m_41769_(add);
                    stack.m_41774_(add);
                } else if (pass == 1 && there.m_41619_()) f_35974_.set(i, stack.m_41620_(stack.m_41741_()));
            }
        }
        return stack.m_41613_() < before;
    }
    public int m_6643_() { return 41; }
    public ItemStack m_8020_(int i) { return i < 36 ? f_35974_.get(i) : worn.get(i - 36); }
    public void m_6836_(int i, ItemStack stack) { if (i < 36) f_35974_.set(i, stack); else worn.set(i - 36, stack); }
    public void m_6596_() {}
    /**
     * Minecraft also requires the player to be within reach; here only removal is checked.
     */
    public boolean m_6542_(Player player) { return !f_35978_.m_213877_(); }
    public void m_6211_() { for (int i = 0; i < 41; i++) m_6836_(i, ItemStack.f_41583_); }
}
