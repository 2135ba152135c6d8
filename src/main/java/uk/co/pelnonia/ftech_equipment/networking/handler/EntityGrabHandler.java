package uk.co.pelnonia.ftech_equipment.networking.handler;

import net.minecraft.server.level.ServerPlayer;

import uk.co.pelnonia.ftech_equipment.backpack.action.GrabAction;

public class EntityGrabHandler {
    /**
     * The grab itself waits for the backpack's next tick, where an idle arm takes it (GrabAction).
     */
    public static void handle(ServerPlayer player) {
        GrabAction.requestGrab(player.m_20148_()); // getUUID
    }
}
