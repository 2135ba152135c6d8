/*
 * Marker item for the queue upgrade; it only passes its properties on.
 */
package uk.co.pelnonia.ftech_equipment.backpack.upgrade;

import net.minecraft.world.item.Item;

public class QueueUpgradeItem extends Item {
    public QueueUpgradeItem(Properties properties) {
        super(properties);
    }
}
