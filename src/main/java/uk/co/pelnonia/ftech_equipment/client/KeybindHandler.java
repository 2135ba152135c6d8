package uk.co.pelnonia.ftech_equipment.client;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.client.ClientRawInputEvent;
import dev.architectury.event.events.client.ClientTickEvent;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.FTechEquipmentKeybindings;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.networking.FTechEquipmentNetworking;

/**
 * Turns the key mappings into packets once per client tick, and sends the player's velocity while
 * locomotion is active: only the client knows the movement input that the arms should follow.
 */
public class KeybindHandler {
    /** Ticks the grab key has been held so far, or -1 while it is up. */
    private static int grabTicks = -1;

    public static void register() {
        ClientTickEvent.CLIENT_POST.register(minecraft -> {
            // Each press queued since the last tick opens the inventory once.
            while (FTechEquipmentKeybindings.OPEN_INVENTORY.m_90859_()) { // consumeClick
                FTechEquipmentNetworking.sendOpenInventory();
            }

            if (FTechEquipmentKeybindings.GRAB_ENTITY.m_90857_()) { // isDown
                if (grabTicks < 0) {
                    FTechEquipmentNetworking.sendEntityGrabRequest();
                    grabTicks = 0;
                }
                grabTicks++;
            } else if (grabTicks >= 0) {
                // The held time is the throw's charge.
                FTechEquipmentNetworking.sendEntityReleaseRequest(grabTicks);
                grabTicks = -1;
            }

            if (minecraft.f_91074_ == null) return;
            ItemStack backpack = FTechEquipment.getBackpackOnPlayer(minecraft.f_91074_);
            if (backpack != null
                    && BackpackItem.hasUpgrade(backpack, FTechEquipment.LOCOMOTION_UPGRADE_ITEM.get())
                    && BackpackItem.isLocomotionEnabled(backpack)) {
                Vec3 velocity = minecraft.f_91074_.m_20184_(); // getDeltaMovement
                FTechEquipmentNetworking.sendVelocitySync(velocity.f_82479_, velocity.f_82480_, velocity.f_82481_);
            }
        });

        // While grabbing, the wheel moves the held entity instead of changing the hotbar slot.
        ClientRawInputEvent.MOUSE_SCROLLED.register((minecraft, amount) -> {
            if (!FTechEquipmentKeybindings.GRAB_ENTITY.m_90857_()) {
                return EventResult.pass();
            }
            // One step per wheel event, whatever fraction a touchpad reports.
            FTechEquipmentNetworking.sendEntityHoldDistanceAdjust((int) Math.signum(amount));
            return EventResult.interruptTrue();
        });
    }
}
