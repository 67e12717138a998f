/*
 * Tracks a per-stack level and XP for items that ItemTypeUtils reports as tools, stored under the
 * ToolLevel and ToolXP keys of the stack's tag. addXP reads both through the clamping getters,
 * advances along the XP curve shared with WeaponLeveling, writes the result back and announces any
 * level-up with the speed-bonus figure.
 */
package com.example.template.tool;

import com.example.template.item.ItemTypeUtils;
import com.example.template.weapon.WeaponLeveling;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class ToolLeveling {
    
    public static final String NBT_LEVEL = "ToolLevel";
    public static final String NBT_XP = "ToolXP";
    public static final int MAX_LEVEL = 100;
    
    public static boolean isTool(class_1799 stack) {
        return ItemTypeUtils.isTool(stack);
    }
    
    /**
     * A missing tag or key means level 1; stored values are clamped into 1..MAX_LEVEL, so 0 reads
     * as 1 and 150 reads as 100.
     */
    public static int getLevel(class_1799 stack) {
        class_2487 nbt = stack.method_7969();
        if (nbt != null && nbt.method_10545(NBT_LEVEL)) {
            return Math.min(Math.max(1, nbt.method_10550(NBT_LEVEL)), MAX_LEVEL);
        }
        return 1;
    }
    
    /**
     * An absent tag or key reads as 0, and so does a negative stored value.
     */
    public static long getXP(class_1799 stack) {
        class_2487 nbt = stack.method_7969();
        if (nbt != null && nbt.method_10545(NBT_XP)) {
            return Math.max(0L, nbt.method_10537(NBT_XP));
        }
        return 0L;
    }
    
    public static long getXPForNextLevel(int currentLevel) {
        // Unified leveling curve for all item types
        return WeaponLeveling.getXPForNextLevel(currentLevel);
    }
    
    /**
     * Linear 0.3% per level above 1: level 2 gives 0.003 and level 100 gives 99 × 0.003 = 0.297.
     * The result is a fraction that is multiplied by 100 only for display.
     */
    public static float getSpeedBonusPercentage(int level) {
        if (level <= 1) return 0f;
        return (level - 1) * 0.003f;
    }
    
    /**
     * 增加工具经验
     */
    public static void addXP(class_1799 stack, long amount, class_3222 player) {
        if (!isTool(stack)) return;
        int currentLevel = getLevel(stack);
        // Non-tools and stacks already at the cap are left unchanged, with no message.
        if (currentLevel >= MAX_LEVEL) return;
        
        long currentXP = getXP(stack);
        long newXP = currentXP + amount;
        long needed = getXPForNextLevel(currentLevel);
        
        boolean leveledUp = false;
        
        // XP is spent across as many levels as it covers. At MAX_LEVEL the curve returns 0, and
        // the level check stops the loop there, so any leftover XP is kept.
        while (newXP >= needed && currentLevel < MAX_LEVEL) {
            newXP -= needed;
            currentLevel++;
            leveledUp = true;
            needed = getXPForNextLevel(currentLevel);
        }
        
        class_2487 nbt = stack.method_7948();
        nbt.method_10569(NBT_LEVEL, currentLevel);
        nbt.method_10544(NBT_XP, newXP);
        
        if (leveledUp) {
            player.method_7353(class_2561.method_43470("§e工具升级！当前等级: " + currentLevel + 
                " (+" + String.format("%.1f", getSpeedBonusPercentage(currentLevel) * 100) + "% 挖掘速度)"), true);
            
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), 
                class_3417.field_14709, class_3419.field_15248, 1.0f, 1.0f);
        }
    }
}
