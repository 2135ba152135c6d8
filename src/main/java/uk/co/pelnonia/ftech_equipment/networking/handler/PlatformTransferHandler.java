/*
 * Moves items from the player's backpack into the output slots of the platform the player is
 * linked to, driven by a backpack slot index and a transfer mode. handle first checks the open
 * menu, the worn backpack and an active link; findActiveFor only returns a platform whose
 * connected player is this player and whose connection progress has reached 1. It then either
 * dumps the whole backpack or works out how many items matching the chosen slot to move. Each loop
 * pass takes items out of the backpack, offers them to the platform and puts any refused part
 * back. It also records an outgoing flight for the amount the platform accepted.
 */
package uk.co.pelnonia.ftech_equipment.networking.handler;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.inventory.BackpackInventoryMenu;
import uk.co.pelnonia.ftech_equipment.backpack.inventory.BackpackItemComponent;
import uk.co.pelnonia.ftech_equipment.platform_block.BackpackPlatformBlockEntity;

public class PlatformTransferHandler {
    /**
     * Mode values are compared against the byte passed to handle.
     */
    public static final byte MODE_SINGLE = 0;
    public static final byte MODE_STACK = 1;
    public static final byte MODE_ALL = 2;
    public static final byte MODE_DUMP_ALL = 3;

    /**
     * Moves items from the player's backpack to the platform the player is linked to.
     * Only acts while the player's open container is a {@link BackpackInventoryMenu};
     * the slot index indicates a backpack slot. Does nothing when no platform is linked.
     */
    public static void handle(ServerPlayer player, int slot, byte mode) {
        if(!(player.f_36096_ instanceof BackpackInventoryMenu)){
            return;
        }

        ItemStack backpack = FTechEquipment.getBackpackOnPlayer(player);
        if (backpack == null || backpack.m_41619_()) {
            return;
        }

        BackpackPlatformBlockEntity platform = BackpackPlatformBlockEntity.findActiveFor(player);
        if (platform == null) {
            return;
        }

        // dump everything straight to platform
        if (mode == MODE_DUMP_ALL) {
            dumpAllToPlatform(backpack, platform);
            return;
        }

        List<BackpackItemComponent> inventory = BackpackItem.getReadonlyInventory(backpack, false);

        // An out-of-range slot index moves nothing.
        if (slot < 0 || slot >= inventory.size()) {
            return;
        }

        ItemStack template = inventory.get(slot).item().m_41777_();
        if (template.m_41619_()) {
            return;
        }

        // Total matching items in backpack
        int availableInBackpack = 0;
        for (BackpackItemComponent c : inventory) {
            if (BackpackItem.canStacksTogether(c.item(), template)) {
                availableInBackpack += c.count();
            }
        }
        if (availableInBackpack <= 0) {
            return;
        }

        int requested = switch (mode) {
            case MODE_SINGLE -> 1;
            case MODE_STACK -> template.m_41741_();
            case MODE_ALL -> availableInBackpack;
            // Any unknown mode requests 0 and returns below.
            default -> 0;
        };

        // A request larger than what the backpack holds is clamped: a stack request of 64 with
        // only 20 matching becomes 20.
        requested = Math.min(requested, availableInBackpack);
        if (requested <= 0) {
            return;
        }

        int totalMoved = 0;
        // Each pass asks for at most one template-sized stack and no more than is still owed. With
        // a per-stack limit of 64 and 70 requested, a platform that takes everything gets passes
        // of 64 and then 6.
        while (totalMoved < requested) {
            ItemStack ref = template.m_41777_();
            ref.m_41764_(Math.min(template.m_41741_(), requested - totalMoved));

            ItemStack retrieved = BackpackItem.retrieveItemStack(ref, backpack);
            if (retrieved == null || retrieved.m_41619_()) {
                break;
            }

            int inserted = platform.tryInsertToOutput(retrieved);
            int leftover = retrieved.m_41613_() - inserted;

            // The part tryInsertToOutput did not accept is stored back into the backpack.
            if (leftover > 0) {
                ItemStack putBack = retrieved.m_41777_();
                putBack.m_41764_(leftover);
                BackpackItem.storeItemStack(putBack, backpack);
            }

            // Stopping when the platform took nothing prevents endless retrieve-and-store-back
            // cycles on a full platform.
            if (inserted <= 0) {
                break;
            }

            // The flight shows only the inserted count, not the retrieved count.
            ItemStack visual = retrieved.m_41777_();
            visual.m_41764_(inserted);
            platform.spawnOutgoingFlight(visual);

            totalMoved += inserted;
        }
    }

    private static void dumpAllToPlatform(ItemStack backpack, BackpackPlatformBlockEntity platform) {
        while (true) {
            // The inventory is re-read each pass because the previous retrieve and store-back
            // changed it; the first non-empty entry is taken.
            List<BackpackItemComponent> inventory = BackpackItem.getReadonlyInventory(backpack, false);
            BackpackItemComponent next = null;
            for (BackpackItemComponent component : inventory) {
                if (component.count() > 0 && !component.item().m_41619_()) {
                    next = component;
                    break;
                }
            }
            if (next == null) {
                break;
            }

            ItemStack reference = next.item().m_41777_();
            reference.m_41764_(Math.min(reference.m_41741_(), next.count()));

            ItemStack retrieved = BackpackItem.retrieveItemStack(reference, backpack);
            if (retrieved == null || retrieved.m_41619_()) {
                break;
            }

            int inserted = platform.tryInsertToOutput(retrieved);
            int leftover = retrieved.m_41613_() - inserted;

            if (leftover > 0) {
                ItemStack putBack = retrieved.m_41777_();
                putBack.m_41764_(leftover);
                BackpackItem.storeItemStack(putBack, backpack);
            }

            // If the platform refuses the first entry, dumping ends even when later entries might
            // still fit.
            if (inserted <= 0) {
                break;
            }

            ItemStack visual = retrieved.m_41777_();
            visual.m_41764_(inserted);
            platform.spawnOutgoingFlight(visual);
        }
    }

}
