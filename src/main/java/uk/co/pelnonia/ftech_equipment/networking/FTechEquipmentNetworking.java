/*
 * Carries backpack-related player input from client to server over Architectury networking. Each
 * send helper packs a fixed sequence of values into a fresh FriendlyByteBuf and sends it under a
 * packet id from FTechEquipment. registerServerReceivers installs a C2S receiver for each of those
 * ids that reads the same sequence back. Each receiver decodes its fields at once, then queues a
 * task that checks the sender is a ServerPlayer and passes the values to a matching handler class;
 * the menu-data packet instead writes straight into the open BackpackInventoryMenu. Receivers must
 * be registered before clients send, and each helper's write order must stay in step with its
 * receiver's read order.
 */
package uk.co.pelnonia.ftech_equipment.networking;

import dev.architectury.networking.NetworkManager;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackAttackTargetFilterComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItemPickupFilterComponent;
import uk.co.pelnonia.ftech_equipment.backpack.inventory.BackpackInventoryMenu;
import uk.co.pelnonia.ftech_equipment.networking.handler.AttackTargetFilterHandler;
import uk.co.pelnonia.ftech_equipment.networking.handler.AttackToggleHandler;
import uk.co.pelnonia.ftech_equipment.networking.handler.BuildInstructionsReplicateHandler;
import uk.co.pelnonia.ftech_equipment.networking.handler.DrillSlotActionHandler;
import uk.co.pelnonia.ftech_equipment.networking.handler.EntityGrabHandler;
import uk.co.pelnonia.ftech_equipment.networking.handler.EntityHoldDistanceHandler;
import uk.co.pelnonia.ftech_equipment.networking.handler.EntityReleaseHandler;
import uk.co.pelnonia.ftech_equipment.networking.handler.InventoryActionHandler;
import uk.co.pelnonia.ftech_equipment.networking.handler.ItemPickupFilterHandler;
import uk.co.pelnonia.ftech_equipment.networking.handler.ItemPickupToggleHandler;
import uk.co.pelnonia.ftech_equipment.networking.handler.LocomotionKeepOffGroundToggleHandler;
import uk.co.pelnonia.ftech_equipment.networking.handler.LocomotionToggleHandler;
import uk.co.pelnonia.ftech_equipment.networking.handler.LocomotionVelocitySyncHandler;
import uk.co.pelnonia.ftech_equipment.networking.handler.OpenAttackTargetFilterScreenHandler;
import uk.co.pelnonia.ftech_equipment.networking.handler.OpenFilterScreenHandler;
import uk.co.pelnonia.ftech_equipment.networking.handler.OpenInventoryHandler;
import uk.co.pelnonia.ftech_equipment.networking.handler.OpenLocomotionConfigScreenHandler;
import uk.co.pelnonia.ftech_equipment.networking.handler.PlatformTransferHandler;
import uk.co.pelnonia.ftech_equipment.networking.handler.UpgradeSlotActionHandler;
import uk.co.pelnonia.ftech_equipment.networking.handler.WeaponSlotActionHandler;

/**
 * Holds no state and every member is static, so the client and server halves share only the packet
 * ids and the byte layout of each payload.
 */
public class FTechEquipmentNetworking {

    /**
     * Every receiver has the same shape: it reads all fields from buf inside the callback, then
     * queues the work so the handler runs on the game thread rather than the network thread.
     */
    public static void registerServerReceivers() {
        // The open-inventory packet carries no payload, so nothing is read from buf, and the
        // queued task needs only the sending player.
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, FTechEquipment.BACKPACK_OPEN_INVENTORY_PACKET_ID, (buf, context) -> {
            context.queue(() -> {
                // context.getPlayer() is typed as Player; the instanceof pattern narrows it and
                // skips the task entirely when the sender is not a ServerPlayer, so the handler
                // always receives a ServerPlayer.
                Player rawPlayer = context.getPlayer();
                if (rawPlayer instanceof ServerPlayer player) {
                    OpenInventoryHandler.handle(player);
                }
            });
        });

        // The payload layout mirrors sendInventoryAction: boolean, int, boolean, boolean, 7 bytes
        // in total (1 + 4 + 1 + 1).
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, FTechEquipment.BACKPACK_INVENTORY_ACTION_PACKET_ID, (buf, context) -> {
            // Fields are read before context.queue, so the buffer is consumed inside the callback
            // and the queued lambda captures only plain local values. Reading in a different order
            // than the sender writes would shift every later field.
            boolean inventory = buf.readBoolean();
            int slot = buf.readInt();
            boolean rightClick = buf.readBoolean();
            boolean shiftHeld = buf.readBoolean();
            context.queue(() -> {
                Player rawPlayer = context.getPlayer();
                if (rawPlayer instanceof ServerPlayer player) {
                    InventoryActionHandler.handle(player, inventory, slot, rightClick, shiftHeld);
                }
            });
        });

        // Matches sendPlatformTransfer: a 4-byte slot followed by a single mode byte, which is
        // handed to the handler as a raw byte.
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, FTechEquipment.BACKPACK_PLATFORM_TRANSFER_PACKET_ID, (buf, context) -> {
            int slot = buf.readInt();
            byte mode = buf.readByte();
            context.queue(() -> {
                Player rawPlayer = context.getPlayer();
                if (rawPlayer instanceof ServerPlayer player) {
                    PlatformTransferHandler.handle(player, slot, mode);
                }
            });
        });

        // The upgrade, drill and weapon packets share the same int-boolean-boolean layout (6
        // bytes) but use separate ids, and only the id routes each one to its own handler. For
        // drill and weapon the int is an arm ordinal rather than a slot index.
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, FTechEquipment.BACKPACK_UPGRADE_SLOT_ACTION_PACKET_ID, (buf, context) -> {
            int slotIndex = buf.readInt();
            boolean rightClick = buf.readBoolean();
            boolean shiftHeld = buf.readBoolean();
            context.queue(() -> {
                Player rawPlayer = context.getPlayer();
                if (rawPlayer instanceof ServerPlayer player) {
                    UpgradeSlotActionHandler.handle(player, slotIndex, rightClick, shiftHeld);
                }
            });
        });

        NetworkManager.registerReceiver(NetworkManager.Side.C2S, FTechEquipment.BACKPACK_DRILL_SLOT_ACTION_PACKET_ID, (buf, context) -> {
            int armOrdinal = buf.readInt();
            boolean rightClick = buf.readBoolean();
            boolean shiftHeld = buf.readBoolean();
            context.queue(() -> {
                Player rawPlayer = context.getPlayer();
                if (rawPlayer instanceof ServerPlayer player) {
                    DrillSlotActionHandler.handle(player, armOrdinal, rightClick, shiftHeld);
                }
            });
        });

        NetworkManager.registerReceiver(NetworkManager.Side.C2S, FTechEquipment.BACKPACK_WEAPON_SLOT_ACTION_PACKET_ID, (buf, context) -> {
            int armOrdinal = buf.readInt();
            boolean rightClick = buf.readBoolean();
            boolean shiftHeld = buf.readBoolean();
            context.queue(() -> {
                Player rawPlayer = context.getPlayer();
                if (rawPlayer instanceof ServerPlayer player) {
                    WeaponSlotActionHandler.handle(player, armOrdinal, rightClick, shiftHeld);
                }
            });
        });

        // The pickup, attack and locomotion toggle packets each carry one boolean enabled value,
        // which the handler receives as sent.
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, FTechEquipment.BACKPACK_ITEM_PICKUP_TOGGLE_PACKET_ID, (buf, context) -> {
            boolean enabled = buf.readBoolean();
            context.queue(() -> {
                Player rawPlayer = context.getPlayer();
                if (rawPlayer instanceof ServerPlayer player) {
                    ItemPickupToggleHandler.handle(player, enabled);
                }
            });
        });

        NetworkManager.registerReceiver(NetworkManager.Side.C2S, FTechEquipment.BACKPACK_ATTACK_TOGGLE_PACKET_ID, (buf, context) -> {
            boolean enabled = buf.readBoolean();
            context.queue(() -> {
                Player rawPlayer = context.getPlayer();
                if (rawPlayer instanceof ServerPlayer player) {
                    AttackToggleHandler.handle(player, enabled);
                }
            });
        });

        NetworkManager.registerReceiver(NetworkManager.Side.C2S, FTechEquipment.BACKPACK_LOCOMOTION_TOGGLE_PACKET_ID, (buf, context) -> {
            boolean enabled = buf.readBoolean();
            context.queue(() -> {
                Player rawPlayer = context.getPlayer();
                if (rawPlayer instanceof ServerPlayer player) {
                    LocomotionToggleHandler.handle(player, enabled);
                }
            });
        });

        // The payload is one boolean followed by four ints for the left, right, up and down
        // extents, 17 bytes in all, matching sendBuildInstructionsReplicateParams field for field.
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, FTechEquipment.BACKPACK_BUILD_INSTRUCTIONS_REPLICATE_PACKET_ID, (buf, context) -> {
            boolean enabled = buf.readBoolean();
            int extendLeft = buf.readInt();
            int extendRight = buf.readInt();
            int extendUp = buf.readInt();
            int extendDown = buf.readInt();
            context.queue(() -> {
                Player rawPlayer = context.getPlayer();
                if (rawPlayer instanceof ServerPlayer player) {
                    BuildInstructionsReplicateHandler.handle(player, enabled, extendLeft, extendRight, extendUp, extendDown);
                }
            });
        });

        // Three 8-byte doubles (24 bytes) in x, y, z order, as written by sendVelocitySync.
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, FTechEquipment.BACKPACK_LOCOMOTION_VELOCITY_SYNC_PACKET_ID, (buf, context) -> {
            double x = buf.readDouble();
            double y = buf.readDouble();
            double z = buf.readDouble();
            context.queue(() -> {
                Player rawPlayer = context.getPlayer();
                if (rawPlayer instanceof ServerPlayer player) {
                    LocomotionVelocitySyncHandler.handle(player, x, y, z);
                }
            });
        });

        // Unlike the other packets, this one has no handler class: the queued task applies the
        // value to the player's open menu directly.
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, FTechEquipment.BACKPACK_UPDATE_MENU_CONTAINER_DATA, (buf, context) -> {
            int slot = buf.readInt();
            int value = buf.readInt();
            context.queue(() -> {
                Player rawPlayer = context.getPlayer();
                if (rawPlayer instanceof ServerPlayer player) {
                    // The task acts only when the menu in this field is a BackpackInventoryMenu;
                    // with any other menu open, the packet is dropped.
                    AbstractContainerMenu containerMenu = player.f_36096_;
                    // A negative slot is rejected before the menu is touched. For example, slot -1
                    // does nothing, while slot 3 with value 200 is passed to m_7511_ on the menu.
                    if (containerMenu instanceof BackpackInventoryMenu menu && slot >= 0) {
                        try {
                            menu.m_7511_(slot, value);
                        } catch (IndexOutOfBoundsException ignored) {
                            // Slot does not exist in this menu's container data
                        }
                    }
                }
            });
        });

        // No payload; like the other screen-open packets, its handler receives only the player.
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, FTechEquipment.BACKPACK_OPEN_FILTER_SCREEN_PACKET_ID, (buf, context) -> {
            context.queue(() -> {
                Player rawPlayer = context.getPlayer();
                if (rawPlayer instanceof ServerPlayer player) {
                    OpenFilterScreenHandler.handle(player);
                }
            });
        });

        // The filter payload is one mode byte, a count, then that many strings, read with the
        // calls that pair with the writes in sendItemPickupFilter.
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, FTechEquipment.BACKPACK_ITEM_PICKUP_FILTER_PACKET_ID, (buf, context) -> {
            byte mode = buf.readByte();
            // The count is read with the call that pairs with the sender's m_130130_, not with
            // readInt; changing the encoding on one side only would misread every string that
            // follows.
            int count = buf.m_130242_();
            // The list is filled inside the callback, before queuing, so the whole payload is
            // decoded while buf is still in hand. An empty filter arrives as count 0 and an empty
            // list.
            List<String> itemIds = new ArrayList<>();
            for (int i = 0; i < count; ++i) {
                itemIds.add(buf.m_130277_());
            }
            context.queue(() -> {
                Player rawPlayer = context.getPlayer();
                if (rawPlayer instanceof ServerPlayer player) {
                    ItemPickupFilterHandler.handle(player, mode, itemIds);
                }
            });
        });

        NetworkManager.registerReceiver(NetworkManager.Side.C2S, FTechEquipment.BACKPACK_OPEN_ATTACK_TARGET_FILTER_SCREEN_PACKET_ID, (buf, context) -> {
            context.queue(() -> {
                Player rawPlayer = context.getPlayer();
                if (rawPlayer instanceof ServerPlayer player) {
                    OpenAttackTargetFilterScreenHandler.handle(player);
                }
            });
        });

        NetworkManager.registerReceiver(NetworkManager.Side.C2S, FTechEquipment.BACKPACK_OPEN_LOCOMOTION_CONFIG_SCREEN_PACKET_ID, (buf, context) -> {
            context.queue(() -> {
                Player rawPlayer = context.getPlayer();
                if (rawPlayer instanceof ServerPlayer player) {
                    OpenLocomotionConfigScreenHandler.handle(player);
                }
            });
        });

        NetworkManager.registerReceiver(NetworkManager.Side.C2S, FTechEquipment.BACKPACK_LOCOMOTION_KEEP_OFF_GROUND_TOGGLE_PACKET_ID, (buf, context) -> {
            boolean enabled = buf.readBoolean();
            context.queue(() -> {
                Player rawPlayer = context.getPlayer();
                if (rawPlayer instanceof ServerPlayer player) {
                    LocomotionKeepOffGroundToggleHandler.handle(player, enabled);
                }
            });
        });

        // Same mode-count-strings layout as the item pickup filter. Here the strings are whatever
        // sendAttackTargetFilter was given, with no registry lookup on either side.
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, FTechEquipment.BACKPACK_ATTACK_TARGET_FILTER_PACKET_ID, (buf, context) -> {
            byte mode = buf.readByte();
            int count = buf.m_130242_();
            List<String> entries = new ArrayList<>();
            for (int i = 0; i < count; ++i) {
                entries.add(buf.m_130277_());
            }
            context.queue(() -> {
                Player rawPlayer = context.getPlayer();
                if (rawPlayer instanceof ServerPlayer player) {
                    AttackTargetFilterHandler.handle(player, mode, entries);
                }
            });
        });

        // No payload; the only input EntityGrabHandler receives is the player.
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, FTechEquipment.BACKPACK_ENTITY_GRAB_PACKET_ID, (buf, context) -> {
            context.queue(() -> {
                Player rawPlayer = context.getPlayer();
                if (rawPlayer instanceof ServerPlayer player) {
                    EntityGrabHandler.handle(player);
                }
            });
        });

        NetworkManager.registerReceiver(NetworkManager.Side.C2S, FTechEquipment.BACKPACK_ENTITY_RELEASE_PACKET_ID, (buf, context) -> {
            // chargeTicks is read with the call that pairs with the m_130130_ write in
            // sendEntityReleaseRequest, which clamps the value to zero or more before sending.
            int chargeTicks = buf.m_130242_();
            context.queue(() -> {
                Player rawPlayer = context.getPlayer();
                if (rawPlayer instanceof ServerPlayer player) {
                    EntityReleaseHandler.handle(player, chargeTicks);
                }
            });
        });

        NetworkManager.registerReceiver(NetworkManager.Side.C2S, FTechEquipment.BACKPACK_ENTITY_HOLD_DISTANCE_PACKET_ID, (buf, context) -> {
            // sendEntityHoldDistanceAdjust writes this as a plain 4-byte int, so negative step
            // counts such as -2 arrive unchanged.
            int scrollSteps = buf.readInt();
            context.queue(() -> {
                Player rawPlayer = context.getPlayer();
                if (rawPlayer instanceof ServerPlayer player) {
                    EntityHoldDistanceHandler.handle(player, scrollSteps);
                }
            });
        });
    }

    // --- Client-to-Server send helpers ---

    public static void sendOpenInventory() {
        // Send helpers are called on the client. Each call allocates a fresh unpooled buffer, and
        // packets without a payload send it empty, so the id alone signals the request.
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        NetworkManager.sendToServer(FTechEquipment.BACKPACK_OPEN_INVENTORY_PACKET_ID, buf);
    }

    /**
     * Mirrors the inventory-action receiver: the inventory flag, slot, rightClick and shiftHeld
     * must be written in exactly this order.
     */
    public static void sendInventoryAction(boolean inventory, int slot, boolean rightClick, boolean shiftHeld) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeBoolean(inventory);
        buf.writeInt(slot);
        buf.writeBoolean(rightClick);
        buf.writeBoolean(shiftHeld);
        NetworkManager.sendToServer(FTechEquipment.BACKPACK_INVENTORY_ACTION_PACKET_ID, buf);
    }

    /**
     * The mode is a raw byte that this class never interprets; it passes through unchanged to
     * PlatformTransferHandler.
     */
    public static void sendPlatformTransfer(int slot, byte mode) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeInt(slot);
        buf.writeByte(mode);
        NetworkManager.sendToServer(FTechEquipment.BACKPACK_PLATFORM_TRANSFER_PACKET_ID, buf);
    }

    /**
     * Same 6-byte layout as the drill and weapon helpers below; only the packet id tells the
     * server which handler to run.
     */
    public static void sendUpgradeSlotAction(int slotIndex, boolean rightClick, boolean shiftHeld) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeInt(slotIndex);
        buf.writeBoolean(rightClick);
        buf.writeBoolean(shiftHeld);
        NetworkManager.sendToServer(FTechEquipment.BACKPACK_UPGRADE_SLOT_ACTION_PACKET_ID, buf);
    }

    public static void sendDrillSlotAction(int armOrdinal, boolean rightClick, boolean shiftHeld) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeInt(armOrdinal);
        buf.writeBoolean(rightClick);
        buf.writeBoolean(shiftHeld);
        NetworkManager.sendToServer(FTechEquipment.BACKPACK_DRILL_SLOT_ACTION_PACKET_ID, buf);
    }

    public static void sendWeaponSlotAction(int armOrdinal, boolean rightClick, boolean shiftHeld) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeInt(armOrdinal);
        buf.writeBoolean(rightClick);
        buf.writeBoolean(shiftHeld);
        NetworkManager.sendToServer(FTechEquipment.BACKPACK_WEAPON_SLOT_ACTION_PACKET_ID, buf);
    }

    public static void sendItemPickupToggle(boolean enabled) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeBoolean(enabled);
        NetworkManager.sendToServer(FTechEquipment.BACKPACK_ITEM_PICKUP_TOGGLE_PACKET_ID, buf);
    }

    public static void sendAttackToggle(boolean enabled) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeBoolean(enabled);
        NetworkManager.sendToServer(FTechEquipment.BACKPACK_ATTACK_TOGGLE_PACKET_ID, buf);
    }

    public static void sendLocomotionToggle(boolean enabled) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeBoolean(enabled);
        NetworkManager.sendToServer(FTechEquipment.BACKPACK_LOCOMOTION_TOGGLE_PACKET_ID, buf);
    }

    /**
     * Writes enabled first and then the four extents in left, right, up, down order. The receiver
     * reads them by position, so calling with (true, 2, 3, 0, 1) yields enabled=true, left 2,
     * right 3, up 0, down 1 on the server.
     */
    public static void sendBuildInstructionsReplicateParams(boolean enabled,
            int extendLeft, int extendRight, int extendUp, int extendDown) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeBoolean(enabled);
        buf.writeInt(extendLeft);
        buf.writeInt(extendRight);
        buf.writeInt(extendUp);
        buf.writeInt(extendDown);
        NetworkManager.sendToServer(FTechEquipment.BACKPACK_BUILD_INSTRUCTIONS_REPLICATE_PACKET_ID, buf);
    }

    /**
     * Sends the full velocity vector at double precision, 24 bytes per call.
     */
    public static void sendVelocitySync(double x, double y, double z) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        NetworkManager.sendToServer(FTechEquipment.BACKPACK_LOCOMOTION_VELOCITY_SYNC_PACKET_ID, buf);
    }

    /**
     * The slot is not range-checked here. The receiver drops negative slots and ignores the
     * IndexOutOfBoundsException raised for slots the menu lacks.
     */
    public static void sendUpdateMenuData(int slot, int value) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeInt(slot);
        buf.writeInt(value);
        NetworkManager.sendToServer(FTechEquipment.BACKPACK_UPDATE_MENU_CONTAINER_DATA, buf);
    }

    /**
     * Screen-open helpers like this one send an empty buffer, so what the server opens depends
     * only on the id and the player.
     */
    public static void sendOpenFilterScreen() {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        NetworkManager.sendToServer(FTechEquipment.BACKPACK_OPEN_FILTER_SCREEN_PACKET_ID, buf);
    }

    /**
     * Each Item is turned into its registry key string on the client, so the server receives text
     * ids rather than Item objects.
     */
    public static void sendItemPickupFilter(BackpackItemPickupFilterComponent.FilterMode mode, List<Item> items) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        // WHITELIST becomes 1 and every other FilterMode value becomes 0, so the byte on the wire
        // carries only two states.
        buf.writeByte(mode == BackpackItemPickupFilterComponent.FilterMode.WHITELIST ? 1 : 0);
        // The count is written before the strings so the receiver knows how many to read; an empty
        // list sends count 0 and no strings.
        buf.m_130130_(items.size());
        for (Item item : items) {
            buf.m_130070_(BuiltInRegistries.f_257033_.m_7981_(item).toString());
        }
        NetworkManager.sendToServer(FTechEquipment.BACKPACK_ITEM_PICKUP_FILTER_PACKET_ID, buf);
    }

    public static void sendOpenAttackTargetFilterScreen() {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        NetworkManager.sendToServer(FTechEquipment.BACKPACK_OPEN_ATTACK_TARGET_FILTER_SCREEN_PACKET_ID, buf);
    }

    public static void sendOpenLocomotionConfigScreen() {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        NetworkManager.sendToServer(FTechEquipment.BACKPACK_OPEN_LOCOMOTION_CONFIG_SCREEN_PACKET_ID, buf);
    }

    public static void sendLocomotionKeepOffGroundToggle(boolean enabled) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeBoolean(enabled);
        NetworkManager.sendToServer(FTechEquipment.BACKPACK_LOCOMOTION_KEEP_OFF_GROUND_TOGGLE_PACKET_ID, buf);
    }

    /**
     * Entries are sent verbatim. The mode uses the same encoding as the item filter: WHITELIST as
     * 1, anything else as 0.
     */
    public static void sendAttackTargetFilter(BackpackAttackTargetFilterComponent.FilterMode mode, List<String> entries) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(mode == BackpackAttackTargetFilterComponent.FilterMode.WHITELIST ? 1 : 0);
        buf.m_130130_(entries.size());
        for (String entry : entries) {
            buf.m_130070_(entry);
        }
        NetworkManager.sendToServer(FTechEquipment.BACKPACK_ATTACK_TARGET_FILTER_PACKET_ID, buf);
    }

    /**
     * An empty request; the server acts on the sending player alone.
     */
    public static void sendEntityGrabRequest() {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        NetworkManager.sendToServer(FTechEquipment.BACKPACK_ENTITY_GRAB_PACKET_ID, buf);
    }

    /**
     * Negative charge times are clamped before sending: -5 is sent as 0 and 40 is sent as 40, so
     * this helper never puts a negative value on the wire.
     */
    public static void sendEntityReleaseRequest(int chargeTicks) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(Math.max(0, chargeTicks));
        NetworkManager.sendToServer(FTechEquipment.BACKPACK_ENTITY_RELEASE_PACKET_ID, buf);
    }

    public static void sendEntityHoldDistanceAdjust(int scrollSteps) {
        // A zero step count returns here without sending, so the server sees only nonzero counts
        // from this helper. For example, 0 sends nothing, while 1 or -3 are sent as written.
        if (scrollSteps == 0) {
            return;
        }
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeInt(scrollSteps);
        NetworkManager.sendToServer(FTechEquipment.BACKPACK_ENTITY_HOLD_DISTANCE_PACKET_ID, buf);
    }
}
