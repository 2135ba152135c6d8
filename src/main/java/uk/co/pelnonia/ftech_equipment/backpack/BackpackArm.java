package uk.co.pelnonia.ftech_equipment.backpack;

/**
 * The eight arms, in the order of BackpackItem.getArmNbtKey. Ordinals index the arm cache and the
 * crack-progress ids, so the order must not change.
 */
public enum BackpackArm {
    TOP_LEFT,
    TOP_LEFT_UPPER,
    TOP_LEFT_LOWER,
    LEFT,
    TOP_RIGHT,
    TOP_RIGHT_UPPER,
    TOP_RIGHT_LOWER,
    RIGHT;

    /**
     * Alternates left and right, so when only a few tasks are queued they are shared by both
     * sides instead of all going to the left arms first.
     */
    public static BackpackArm[] balancedOrder() {
        return new BackpackArm[] {
            TOP_LEFT, TOP_RIGHT, TOP_LEFT_UPPER, TOP_RIGHT_UPPER,
            TOP_LEFT_LOWER, TOP_RIGHT_LOWER, LEFT, RIGHT
        };
    }
}
