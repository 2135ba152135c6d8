/*
 * Marker item for the combat upgrade; it only passes its properties on.
 */
package uk.co.pelnonia.ftech_equipment.backpack.upgrade;

import net.minecraft.world.item.Item;

public class CombatUpgradeItem extends Item {
    public CombatUpgradeItem(Properties properties) {
        super(properties);
    }
}
