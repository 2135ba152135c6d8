package uk.co.pelnonia.ftech_equipment.backpack.upgrade;

import net.minecraft.world.item.Item;

/**
 * Lets the arms move the wearer. BackpackItem only checks that it sits in an upgrade slot.
 */
public class LocomotionUpgradeItem extends Item {
    public LocomotionUpgradeItem(Properties properties) {
        super(properties);
    }
}
