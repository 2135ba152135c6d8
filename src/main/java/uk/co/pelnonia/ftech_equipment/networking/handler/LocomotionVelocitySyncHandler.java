package uk.co.pelnonia.ftech_equipment.networking.handler;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.locomotion.LocomotionController;

public class LocomotionVelocitySyncHandler {
    // The client moves its own player, so only this packet tells the server the velocity.
    public static void handle(ServerPlayer player, double x, double y, double z) {
        if (FTechEquipment.getBackpackOnPlayer(player) == null) {
            return;
        }
        LocomotionController.setSyncedVelocity(player.m_20148_(), new Vec3(x, y, z)); // getUUID
    }
}
