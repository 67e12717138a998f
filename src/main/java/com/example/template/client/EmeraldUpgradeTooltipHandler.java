/*
 * Adds a client tooltip listener for items that count as a weapon, ranged weapon, armor or tool.
 * It reads an integer stored under EmeraldUpgradeLevel and adds a heading and the level. It then
 * adds one bonus block for each category the item matches, so an item in several categories gets
 * several blocks.
 */
package com.example.template.client;

import com.example.template.item.ItemTypeUtils;

import dev.architectury.event.events.client.ClientTooltipEvent;

import net.minecraft.class_124;
import net.minecraft.class_2561;

/**
 * 绿宝石强化加成提示处理器
 * 在武器、护甲、工具的 Tooltip 中显示强化等级带来的属性加成
 */
public class EmeraldUpgradeTooltipHandler {

    public static void init() {
        // The category checks run first so that every other tooltip built on the client returns
        // before the tag is touched.
        ClientTooltipEvent.ITEM.register((stack, lines, flag) -> {
            // 只对武器、护甲、工具显示
            boolean isWeapon = ItemTypeUtils.isWeapon(stack) || ItemTypeUtils.isRangedWeapon(stack);
            boolean isArmor = ItemTypeUtils.isArmor(stack);
            boolean isTool = ItemTypeUtils.isTool(stack);
            
            if (!isWeapon && !isArmor && !isTool) return;
            
            // 获取强化等级
            int level = 0;
            // Unless this check passes, level stays 0 and the listener returns at the next test.
            if (stack.method_7985()) {
                level = stack.method_7969().method_10550("EmeraldUpgradeLevel");
            }
            
            // A level of zero or less adds no lines, so gear that has not been upgraded keeps its
            // normal tooltip.
            if (level <= 0) return;
            
            // 添加分隔
            lines.add(class_2561.method_43473());
            lines.add(class_2561.method_43470("◆ 强化奖励 ◆")
                    .method_27695(class_124.field_1060, class_124.field_1067));
            
            lines.add(class_2561.method_43470(" 等级: +" + level)
                    .method_27692(class_124.field_1054));
            
            // 武器加成
            if (isWeapon) {
                // The melee bonus shown equals the level, so level 5 shows +5; the extra line
                // appears from level 24.
                lines.add(class_2561.method_43470(" 近战攻击加成: +" + level)
                        .method_27692(class_124.field_1078));
                
                if (level >= 24) {
                    lines.add(class_2561.method_43470(" 满级额外加成: +10% 攻击力")
                            .method_27692(class_124.field_1065));
                }
            }
            
            // 护甲加成
            if (isArmor) {
                lines.add(class_2561.method_43470(" 护甲加成: +" + level)
                        .method_27692(class_124.field_1078));
                
                // Armor uses its own threshold of 8, unlike 24 for weapons and 36 for tools.
                if (level >= 8) {
                    lines.add(class_2561.method_43470(" 满级额外加成: +1 护甲韧性")
                            .method_27692(class_124.field_1065));
                }
            }
            
            // 工具加成
            if (isTool) {
                float speedBonus;
                // Below level 30 the bonus is 1.2 per level, so level 10 gives 12.0 and level 29
                // gives 34.8. From level 30 it is 34.8 plus 4.0 per level above 29, so level 30
                // gives 38.8 and level 36 gives 62.8.
                if (level < 30) {
                    speedBonus = level * 1.2f;
                } else {
                    speedBonus = 34.8f + (level - 29) * 4.0f;
                }
                // The bonus is formatted to one decimal place using the default locale, so the
                // decimal separator can differ between clients.
                lines.add(class_2561.method_43470(" 挖掘效率加成: +" + String.format("%.1f", speedBonus))
                        .method_27692(class_124.field_1078));
                
                if (level >= 36) {
                    lines.add(class_2561.method_43470(" 满级额外加成: +10% 挖掘效率")
                            .method_27692(class_124.field_1065));
                }
            }
        });
    }
}
