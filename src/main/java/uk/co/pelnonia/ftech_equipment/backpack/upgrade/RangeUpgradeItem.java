package uk.co.pelnonia.ftech_equipment.backpack.upgrade;

import net.minecraft.world.item.Item;

/**
 * Each one in an upgrade slot adds its bonus to the replicate range.
 */
public class RangeUpgradeItem extends Item {
    private final int rangeBonus;

    public RangeUpgradeItem(Properties properties, int rangeBonus) {
        super(properties);
        this.rangeBonus = rangeBonus;
    }

    public int getRangeBonus() {
        return rangeBonus;
    }
}
