package uk.co.pelnonia.ftech_equipment.backpack;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The drill an arm holds to break blocks. It wears out one point per block mined.
 */
public class RoboticDrillItem extends Item {
    private static final int DURABILITY = 1024;

    public RoboticDrillItem(Properties properties) {
        // The registration gives no durability, so the drill sets its own.
        super(properties.m_41503_(DURABILITY));
    }

    /**
     * -1 marks an unbreakable block (hardness below 0); otherwise harder blocks take longer, at
     * least one tick.
     */
    public int getBreakingTicks(BlockState blockState, float hardness, ItemStack stack) {
        if (hardness < 0) {
            return -1;
        }
        return Math.max(1, Math.round(hardness * 10));
    }

    /**
     * Returns whether the drill can still be used; a spent drill is cleared from its slot by the
     * caller.
     */
    public boolean damageAfterMining(ItemStack stack) {
        stack.m_41721_(stack.m_41773_() + 1); // setDamageValue(getDamageValue() + 1)
        return stack.m_41773_() < stack.m_41776_();
    }
}
