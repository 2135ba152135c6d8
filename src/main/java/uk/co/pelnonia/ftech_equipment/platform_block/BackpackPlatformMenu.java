package uk.co.pelnonia.ftech_equipment.platform_block;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;

import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineScreenHandler;

/**
 * Input row (slots 0-8) above the output row (slots 9-17), then the player's inventory.
 */
public class BackpackPlatformMenu extends AbstractMachineScreenHandler {
    // Matches the machine's property delegate, which the server syncs value by value.
    private static final int DATA_COUNT = 2;

    // Client side: the contents arrive from the server.
    public BackpackPlatformMenu(int syncId, Inventory playerInventory) {
        this(syncId, playerInventory, new SimpleContainer(18), new SimpleContainerData(DATA_COUNT));
    }

    public BackpackPlatformMenu(int syncId, Inventory playerInventory, Container platform, ContainerData data) {
        super(BackpackPlatformInit.BACKPACK_PLATFORM_MENU.get(), syncId, playerInventory, platform, data);
        // Menu slot i is platform slot i, so the machine's slot numbers hold in the menu too.
        for (int i = 0; i < 18; i++) {
            m_38897_(new Slot(platform, i, 8 + i % 9 * 18, i < 9 ? 18 : 50));
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                m_38897_(new Slot(playerInventory, 9 + row * 9 + col, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(playerInventory, col, 8 + col * 18, 142));
        }
    }
}
