/*
 * Marker item for the item pickup upgrade; it only passes its properties on.
 */
package uk.co.pelnonia.ftech_equipment.backpack.upgrade;

import net.minecraft.world.item.Item;

public class ItemPickupUpgradeItem extends Item {
    public ItemPickupUpgradeItem(Properties properties) {
        super(properties);
    }
}
