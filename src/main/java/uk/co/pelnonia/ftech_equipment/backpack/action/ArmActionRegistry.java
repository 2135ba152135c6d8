package uk.co.pelnonia.ftech_equipment.backpack.action;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * The priority is the registration order below: an idle arm takes the first task found, so a grab
 * the player asked for comes first, then build work, fighting, picking up and anchoring.
 */
public class ArmActionRegistry {
    private static final List<ArmAction> ACTIONS = List.of(
            new GrabAction(), new MiningAction(), new PlacingAction(), new AttackAction(), new PickupAction(), new LocomotionAction());

    @Nullable
    public static ArmAction get(ResourceLocation id) {
        return ACTIONS.stream().filter(action -> action.getId().equals(id)).findFirst().orElse(null);
    }

    public static List<ArmAction> getByPriority() {
        return ACTIONS;
    }
}
