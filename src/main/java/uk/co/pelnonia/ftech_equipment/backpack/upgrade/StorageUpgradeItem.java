package uk.co.pelnonia.ftech_equipment.backpack.upgrade;

import net.minecraft.world.item.Item;

/**
 * Each one in an upgrade slot adds its bonus to the capacity.
 */
public class StorageUpgradeItem extends Item {
    private final int capacityBonus;

    // The tier only tells the registrations apart; the bonus alone sets the capacity.
    public StorageUpgradeItem(Properties properties, int tier, int capacityBonus) {
        super(properties);
        this.capacityBonus = capacityBonus;
    }

    public int getCapacityBonus() {
        return capacityBonus;
    }
}
