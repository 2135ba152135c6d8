package uk.co.pelnonia.ftech_equipment.backpack.upgrade;

import net.minecraft.world.item.Item;

/**
 * Lets the arms collect item entities nearby. BackpackItem only checks that it sits in an upgrade slot.
 */
public class ItemPickupUpgradeItem extends Item {
    public ItemPickupUpgradeItem(Properties properties) {
        super(properties);
    }
}
