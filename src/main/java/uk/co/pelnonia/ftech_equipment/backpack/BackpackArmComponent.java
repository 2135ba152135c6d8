/*
 * Holds one backpack arm's state as an immutable record: where it reaches, how far it has moved,
 * its direction, the stack it carries, and the owning action with that action's own tag. Each
 * with* method builds a new record that changes one field. toNbt and fromNbt use the same short
 * keys, so a saved arm loads back with the same fields.
 */
package uk.co.pelnonia.ftech_equipment.backpack;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * One arm's state; direction 0 retracts, 1 extends, 2 holds.
 */
public record BackpackArmComponent(Vec3 extendedPos, float progress, int direction, ItemStack holdingStack, @Nullable ResourceLocation actionType, CompoundTag actionState) {

    /**
     * A retracted arm at the origin with no progress, carrying f_41583_, owned by no action and
     * with an empty state tag; idle() starts from this.
     */
    public static BackpackArmComponent getDefault() {
        return new BackpackArmComponent(Vec3.f_82478_, 0.0f, 0, ItemStack.f_41583_, null, new CompoundTag());
    }

    public static BackpackArmComponent fromNbt(CompoundTag nbt) {
        // Reads the keys toNbt writes. "a" is read only when present, because toNbt leaves it out
        // for a null action type, so a missing key loads back as null.
        return new BackpackArmComponent(
            new Vec3(nbt.m_128459_("x"), nbt.m_128459_("y"), nbt.m_128459_("z")),
            nbt.m_128457_("p"),
            nbt.m_128451_("d"),
            ItemStack.m_41712_(nbt.m_128469_("h")),
            nbt.m_128441_("a") ? new ResourceLocation(nbt.m_128461_("a")) : null,
            nbt.m_128469_("s")
        );
    }

    public CompoundTag toNbt() {
        CompoundTag nbt = new CompoundTag();
        nbt.m_128347_("x", extendedPos.f_82479_);
        nbt.m_128347_("y", extendedPos.f_82480_);
        nbt.m_128347_("z", extendedPos.f_82481_);
        nbt.m_128350_("p", progress);
        nbt.m_128405_("d", direction);
        nbt.m_128365_("h", holdingStack.m_41739_(new CompoundTag()));
        // Leaving "a" out is how a null action type is saved, and fromNbt tests for the key.
        if (actionType != null) {
            nbt.m_128359_("a", actionType.toString());
        }
        nbt.m_128365_("s", actionState);
        return nbt;
    }

    // Drills and weapons stay on an idle arm, so the held stack is kept.
    public BackpackArmComponent idle() {
        // Direction 0, progress 0 and a null action come from getDefault, so the arm goes back to
        // rest and is free for the next task.
        return getDefault().withHolding(holdingStack);
    }

    public BackpackArmComponent withProgress(float progress) {
        // Each with* method replaces one field and passes the rest through, including the same
        // actionState tag object. A change made to that tag is therefore seen by every copy.
        return new BackpackArmComponent(extendedPos, progress, direction, holdingStack, actionType, actionState);
    }

    public BackpackArmComponent withDirection(int direction) {
        return new BackpackArmComponent(extendedPos, progress, direction, holdingStack, actionType, actionState);
    }

    public BackpackArmComponent withHolding(ItemStack holdingStack) {
        return new BackpackArmComponent(extendedPos, progress, direction, holdingStack, actionType, actionState);
    }

    public BackpackArmComponent withActionType(@Nullable ResourceLocation actionType) {
        return new BackpackArmComponent(extendedPos, progress, direction, holdingStack, actionType, actionState);
    }

    public BackpackArmComponent withActionState(CompoundTag actionState) {
        return new BackpackArmComponent(extendedPos, progress, direction, holdingStack, actionType, actionState);
    }
}
