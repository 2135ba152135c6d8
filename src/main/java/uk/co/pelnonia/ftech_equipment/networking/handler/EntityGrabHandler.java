package uk.co.pelnonia.ftech_equipment.networking.handler;

import net.minecraft.server.level.ServerPlayer;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.action.GrabAction;

public class EntityGrabHandler {
    /**
     * The grab itself waits for the backpack's next tick, where an idle arm takes it (GrabAction).
     * Without a worn backpack no arm would ever take the request, so none is kept.
     */
    public static void handle(ServerPlayer player) {
        if (FTechEquipment.getBackpackOnPlayer(player) != null) {
            GrabAction.requestGrab(player.m_20148_()); // getUUID
        }
    }
}
