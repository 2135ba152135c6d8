package uk.co.pelnonia.ftech_equipment.backpack.upgrade;

import net.minecraft.world.item.Item;

/**
 * Lets the arms work the build queue: mining and placing blocks. BackpackItem only checks that it sits in an upgrade slot.
 */
public class BlockOperationsUpgradeItem extends Item {
    public BlockOperationsUpgradeItem(Properties properties) {
        super(properties);
    }
}
