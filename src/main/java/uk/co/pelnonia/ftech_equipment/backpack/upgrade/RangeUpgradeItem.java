package uk.co.pelnonia.ftech_equipment.backpack.upgrade;

import net.minecraft.world.item.Item;

/**
 * Raises how far build jobs may be replicated by its bonus while it sits in an upgrade slot.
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
