package uk.co.pelnonia.ftech_equipment.backpack;

/**
 * Ordinals index the arm cache, slot lists and crack-progress ids, so the order must not change.
 */
public enum BackpackArm {
    TOP_LEFT, TOP_LEFT_UPPER, TOP_LEFT_LOWER, LEFT,
    TOP_RIGHT, TOP_RIGHT_UPPER, TOP_RIGHT_LOWER, RIGHT;

    // Alternates sides, so a few queued tasks go to both sides, not all to the left arms.
    public static BackpackArm[] balancedOrder() {
        return new BackpackArm[] {
            TOP_LEFT, TOP_RIGHT, TOP_LEFT_UPPER, TOP_RIGHT_UPPER,
            TOP_LEFT_LOWER, TOP_RIGHT_LOWER, LEFT, RIGHT
        };
    }
}
