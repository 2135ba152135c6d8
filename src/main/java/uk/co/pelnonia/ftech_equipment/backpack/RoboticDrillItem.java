package uk.co.pelnonia.ftech_equipment.backpack;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The drill an arm holds to break blocks; each block mined wears it by one.
 */
public class RoboticDrillItem extends Item {
    public RoboticDrillItem(Properties properties) {
        // The registration gives no durability, so the drill sets its own.
        super(properties.m_41503_(1024)); // durability
    }

    // -1 marks an unbreakable block; harder blocks take longer, at least one tick.
    public int getBreakingTicks(BlockState blockState, float hardness, ItemStack stack) {
        if (hardness < 0) {
            return -1;
        }
        return Math.max(1, Math.round(hardness * 10));
    }

    // Answers whether the drill is still usable; the caller clears a spent one.
    public boolean damageAfterMining(ItemStack stack) {
        stack.m_41721_(stack.m_41773_() + 1); // setDamageValue
        return stack.m_41773_() < stack.m_41776_();
    }
}
