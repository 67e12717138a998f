/*
 * Turns the talisman into an item that grants random experience to the stack in the player's other
 * hand. method_7836 picks the stack in the other hand and passes it to processXP. processXP gives
 * 50 to 200 points to the first leveling system (weapon, armor, tool) that accepts the stack,
 * plays a sound and uses up one talisman outside creative mode. A true result from processXP
 * becomes a success result; anything else is passed.
 */
package com.example.template.item;

import com.example.template.armor.ArmorLeveling;
import com.example.template.tool.ToolLeveling;
import com.example.template.weapon.WeaponLeveling;

import java.util.Random;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class ExperienceTalismanItem extends class_1792 {

    /**
     * One generator shared by all talisman instances, read only on the branch of processXP past
     * the client check.
     */
    private static final Random random = new Random();

    public ExperienceTalismanItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 heldItem = player.method_5998(hand);

        // 副手使用时作用于主手物品
        if (hand == class_1268.field_5810) {
            class_1799 mainHandItem = player.method_5998(class_1268.field_5808);
            if (processXP(level, player, heldItem, mainHandItem)) {
                return class_1271.method_22427(heldItem);
            }
        } else if (hand == class_1268.field_5808) {
            // Mirror case: used from the main hand, the off-hand stack is the target.
            class_1799 offHandItem = player.method_5998(class_1268.field_5810);
            if (processXP(level, player, heldItem, offHandItem)) {
                return class_1271.method_22427(heldItem);
            }
        }

        // Reached when the other hand is empty or holds a stack no leveling system accepts, so the
        // use is passed rather than succeeding.
        return class_1271.method_22430(heldItem);
    }

    private boolean processXP(class_1937 level, class_1657 player, class_1799 talisman, class_1799 targetItem) {
        if (targetItem.method_7960()) return false;

        // On the client this reports success without checking the target's kind, so the client
        // shows success for any non-empty target while only the other side grants experience.
        if (level.field_9236) return true;

        boolean valid = false;
        // nextInt(151) yields 0 to 150, so the grant runs from 50 to 200 inclusive; a roll of 0
        // gives 50 and a roll of 150 gives 200.
        long xpAmount = 50 + random.nextInt(151);

        // 路由到不同的系统
        if (WeaponLeveling.isWeapon(targetItem)) {
            // Checks run in the order weapon, armor, tool, so a stack matching several kinds gets
            // experience from the first match only; the cast relies on being past the client check
            // above.
            WeaponLeveling.addXP(targetItem, xpAmount, (class_3222) player);
            valid = true;
        } else if (ArmorLeveling.isArmor(targetItem)) {
            ArmorLeveling.addXP(targetItem, xpAmount, (class_3222) player);
            valid = true;
        } else if (ToolLeveling.isTool(targetItem)) {
            ToolLeveling.addXP(targetItem, xpAmount, (class_3222) player);
            valid = true;
        }

        if (valid) {
            level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14627, class_3419.field_15248, 1.0F, 1.0F);

            // Players in creative mode keep the talisman; everyone else loses one from the stack.
            if (!player.method_31549().field_7477) {
                talisman.method_7934(1);
            }
            return true;
        }

        return false;
    }
}
