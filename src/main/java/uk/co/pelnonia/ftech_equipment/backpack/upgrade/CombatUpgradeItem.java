package uk.co.pelnonia.ftech_equipment.backpack.upgrade;

import net.minecraft.world.item.Item;

/**
 * Lets the arms attack nearby entities with the weapons in the weapon slots. BackpackItem only checks that it sits in an upgrade slot.
 */
public class CombatUpgradeItem extends Item {
    public CombatUpgradeItem(Properties properties) {
        super(properties);
    }
}
