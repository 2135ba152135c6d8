/*
 * Marker item for the locomotion upgrade; it only passes its properties on.
 */
package uk.co.pelnonia.ftech_equipment.backpack.upgrade;

import net.minecraft.world.item.Item;

public class LocomotionUpgradeItem extends Item {
    public LocomotionUpgradeItem(Properties properties) {
        super(properties);
    }
}
