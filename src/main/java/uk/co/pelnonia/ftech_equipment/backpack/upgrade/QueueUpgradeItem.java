package uk.co.pelnonia.ftech_equipment.backpack.upgrade;

import net.minecraft.world.item.Item;

/**
 * Lets new build jobs be queued while others are still pending. BackpackItem only checks that it sits in an upgrade slot.
 */
public class QueueUpgradeItem extends Item {
    public QueueUpgradeItem(Properties properties) {
        super(properties);
    }
}
