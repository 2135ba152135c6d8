/*
 * Lets an arm strike. findTask aims an idle arm at the nearest living entity the attack filter
 * admits. tick hits that entity once the arm has fully extended, then sends the arm back. The
 * entity's UUID goes from findTask to findTarget in tick through the task's state.
 */
package uk.co.pelnonia.ftech_equipment.backpack.action;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;

import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackArmComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackAttackTargetFilterComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackWeaponSlotsComponent;

/**
 * Strikes the nearest living entity the attack target filter admits with the arm's weapon.
 */
public class AttackAction implements ArmAction {
    /**
     * ArmActionRegistry.get looks actions up by this id.
     */
    public static final ResourceLocation ID = FTechEquipment.id("attack");

    @Override
    public ResourceLocation getId() {
        return ID;
    }

    @Override
    public ArmTask findTask(ArmActionContext ctx) {
        ItemStack weapon = BackpackItem.getWeaponForArm(ctx.stack(), ctx.arm());
        // There is no task without the combat upgrade, attacking switched on, and a SwordItem in
        // this arm's weapon slot.
        if (!BackpackItem.hasUpgrade(ctx.stack(), FTechEquipment.COMBAT_UPGRADE_ITEM.get()) || !BackpackItem.isAttackEnabled(ctx.stack())
                || !BackpackWeaponSlotsComponent.isValidWeapon(weapon)) {
            return null;
        }
        BackpackAttackTargetFilterComponent filter = BackpackItem.getAttackTargetFilter(ctx.stack());
        // The filter's allows method is the predicate, so with the default empty blacklist any
        // living entity in reach and sight is a candidate.
        return ArmAction.nearestEntityTask(ctx, LivingEntity.class, filter::allows, weapon.m_41777_());
    }

    @Override
    public BackpackArmComponent tick(ArmActionContext ctx) {
        BackpackArmComponent armData = ctx.armData();
        // Before the arm is fully extended with direction 1 there is nothing to do, and returning
        // null leaves the arm data as it is.
        if (!ArmAction.reached(armData)) {
            return null;
        }
        LivingEntity target = ArmAction.findTarget(ctx.level(), LivingEntity.class, armData);
        // The weapon may have been taken out while the arm was on its way.
        if (target != null && BackpackItem.getWeaponForArm(ctx.stack(), ctx.arm()).m_41720_() instanceof SwordItem sword) {
            target.m_6469_(ctx.entity() instanceof Player player // hurt
                    ? target.m_269291_().m_269075_(player) // damageSources().playerAttack
                    : target.m_269291_().m_269333_(ctx.entity()), // mobAttack
                    sword.m_43299_() + 1); // a sword's damage leaves out the base hand damage of 1
        }
        // Retracts whether or not a hit landed, so each extension strikes at most once, and a
        // missing target or weapon just ends the attack.
        return armData.withDirection(0);
    }
}
