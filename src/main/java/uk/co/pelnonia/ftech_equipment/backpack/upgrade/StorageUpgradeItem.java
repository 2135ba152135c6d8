package uk.co.pelnonia.ftech_equipment.backpack.upgrade;

import net.minecraft.world.item.Item;

/**
 * Raises the backpack's capacity by its bonus while it sits in an upgrade slot.
 */
public class StorageUpgradeItem extends Item {
    private final int capacityBonus;

    /**
     * The tier only tells the registrations apart; the bonus alone decides the capacity.
     */
    public StorageUpgradeItem(Properties properties, int tier, int capacityBonus) {
        super(properties);
        this.capacityBonus = capacityBonus;
    }

    public int getCapacityBonus() {
        return capacityBonus;
    }
}
