/*
 * Breaks down an upgraded item into upgrade materials. handleSmashing first checks the item's
 * class and its "EmeraldUpgradeLevel" value. Only if both checks pass does it spend one smashing
 * stone, pay out rewards scaled by that level, and shrink the target stack. giveItem delivers each
 * reward stack.
 */
package com.example.template.smashing;

import com.example.template.ModItems;

import java.util.Random;

import net.minecraft.class_1657;
import net.minecraft.class_1738;
import net.minecraft.class_1753;
import net.minecraft.class_1764;
import net.minecraft.class_1766;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1835;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class SmashingHandler {

    public static boolean handleSmashing(class_1657 player, class_1799 targetItem, class_1799 smashingStone) {
        // 1. 检查目标物品是否可强化
        boolean isWeapon = targetItem.method_7909() instanceof class_1829 ||
                targetItem.method_7909() instanceof class_1753 ||
                targetItem.method_7909() instanceof class_1764 ||
                targetItem.method_7909() instanceof class_1835;

        // Weapons are instances of class_1829, class_1753, class_1764 or class_1835; class_1738
        // and class_1766 items are also accepted. Anything else returns false with no message, and
        // nothing is consumed.
        if (!isWeapon && !(targetItem.method_7909() instanceof class_1738) && !(targetItem.method_7909() instanceof class_1766)) {
             return false;
        }

        // 2. 检查等级要求
        class_2487 tag = targetItem.method_7969();
        // Every rejection happens before the stone is consumed, so a refused item never costs a
        // stone.
        if (tag == null || !tag.method_10545("EmeraldUpgradeLevel")) {
            player.method_7353(class_2561.method_43470("§c该物品没有强化等级，无法粉碎！"), true);
            return false;
        }

        int level = tag.method_10550("EmeraldUpgradeLevel");
        // A stored level of zero or below gets the same message as a missing tag.
        if (level <= 0) {
            player.method_7353(class_2561.method_43470("§c该物品没有强化等级，无法粉碎！"), true);
            return false;
        }

        // 3. 执行粉碎
        // 消耗粉碎石
        if (!player.method_31549().field_7477) {
            // The stone stack shrinks by one only while field_7477 of method_31549() is false.
            smashingStone.method_7934(1);
        }

        // 计算产出
        boolean rareOutput = false; // 是否触发稀有产出
        boolean midOutput = false; // 是否触发中级产出

        // The weapon test runs first, so an item that is also a class_1738 or class_1766 is graded
        // by weapon thresholds: 20 and up is rare, 13 to 19 is mid. class_1738 has no mid tier and
        // is rare above 4. class_1766 is rare at 30 and up and mid from 25 to 29.
        if (isWeapon) {
            if (level >= 20) rareOutput = true;
            else if (level > 12) midOutput = true;
        } else if (targetItem.method_7909() instanceof class_1738) {
            if (level > 4) rareOutput = true;
        } else if (targetItem.method_7909() instanceof class_1766) {
            if (level >= 30) rareOutput = true;
            else if (level > 24) midOutput = true;
        }

        // 随机产出武器强化石
        Random rand = new Random();
        int stoneCount = 0;
        // Example: level 7 gives round(3.5) = 4 or round(2.33) = 2. Level 1 gives round(0.5) = 1
        // on the halving branch but 0 on the thirding branch.
        if (rand.nextBoolean()) { // 一半概率
            stoneCount = (int) Math.round(level / 2.0);
        } else { // 另一半概率
            stoneCount = (int) Math.round(level / 3.0);
        }
        
        // The guard skips an empty stack when rounding yields zero.
        if (stoneCount > 0) {
            class_1799 stones = new class_1799(ModItems.WEAPON_UPGRADE_STONE.get(), stoneCount);
            giveItem(player, stones);
        }

        // 判定特殊产物
        if (rareOutput) {
            // 稀有：1个幸运石，2个精炼石，3个锁定石
            giveItem(player, new class_1799(ModItems.LUCKY_STONE.get(), 1));
            giveItem(player, new class_1799(ModItems.REFINING_STONE.get(), 2));
            giveItem(player, new class_1799(ModItems.LOCK_STONE.get(), 3));
        } else if (midOutput) {
            // 中等概率触发这些
            if (rand.nextFloat() < 0.10f) { // 10%
                // Each of the three mid-tier rolls draws its own nextFloat, so any mix of them,
                // from none to all three, can come out.
                giveItem(player, new class_1799(ModItems.LUCKY_STONE.get(), 1));
            }
            if (rand.nextFloat() < 0.30f) { // 30%
                giveItem(player, new class_1799(ModItems.REFINING_STONE.get(), 3));
            }
            if (rand.nextFloat() < 0.20f) { // 20%
                giveItem(player, new class_1799(ModItems.LOCK_STONE.get(), 2));
            }
        }

        // 消耗目标物品
        targetItem.method_7934(1);
        
        // 播放音效
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), 
                class_3417.field_14665, class_3419.field_15248, 1.0F, 1.0F);
                
        // This is the only path that returns true, after both stacks have shrunk and the rewards
        // were handed out.
        player.method_7353(class_2561.method_43470("§e物品已粉碎，获得了强化材料！"), true);
        return true;
    }
    
    /**
     * If method_7394 reports that the stack could not be taken, method_7328 is called with the
     * same stack as a fallback.
     */
    private static void giveItem(class_1657 player, class_1799 item) {
        if (!player.method_31548().method_7394(item)) {
            player.method_7328(item, false);
        }
    }
}
