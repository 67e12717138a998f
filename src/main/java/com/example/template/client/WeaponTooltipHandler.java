/*
 * Registers a client tooltip listener that, for stacks WeaponLeveling.isWeapon accepts and that
 * have a level above 1 or some XP, adds a weapon level section. The section shows the level, a
 * ten-cell XP bar with the raw numbers (or MAX at the cap) and, when positive, the damage bonus as
 * a percentage. It follows the same layout as the tool tooltip's leveling section.
 */
package com.example.template.client;

import com.example.template.weapon.WeaponLeveling;

import dev.architectury.event.events.client.ClientTooltipEvent;

import net.minecraft.class_124;
import net.minecraft.class_2561;

/**
 * 武器等级显示 Tooltip 处理器
 */
public class WeaponTooltipHandler {

    public static void init() {
        ClientTooltipEvent.ITEM.register((stack, lines, flag) -> {
            if (WeaponLeveling.isWeapon(stack)) {
                int level = WeaponLeveling.getLevel(stack);
                long xp = WeaponLeveling.getXP(stack);
                
                // 仅在有等级或经验时显示
                if (level > 1 || xp > 0) {
                    lines.add(class_2561.method_43473());
                    lines.add(class_2561.method_43470("◆ 武器等级 ◆")
                            .method_27695(class_124.field_1065, class_124.field_1067));
                    
                    lines.add(class_2561.method_43470(" Lv." + level)
                            .method_27692(class_124.field_1054));
                            
                    // 经验条或数值
                    if (level < WeaponLeveling.MAX_LEVEL) {
                        long needed = WeaponLeveling.getXPForNextLevel(level);
                        float progress = (float) xp / needed;
                        
                        // 简单的文本进度条
                        StringBuilder bar = new StringBuilder("[");
                        int bars = 10;
                        // Cells fill by truncation. For example, 30 of 200 XP gives 0.15, which is
                        // 1 filled cell: "[=---------]".
                        int filled = (int) (progress * bars);
                        
                        for (int i = 0; i < bars; i++) {
                            if (i < filled) bar.append("=");
                            else bar.append("-");
                        }
                        bar.append("]");
                        
                        lines.add(class_2561.method_43470(" XP: " + bar + " " + xp + "/" + needed)
                                .method_27692(class_124.field_1080));
                    } else {
                        lines.add(class_2561.method_43470(" XP: MAX")
                                .method_27692(class_124.field_1061));
                    }

                    // A fraction such as 0.05 prints as "+5.0%". A bonus of zero or less adds no
                    // line.
                    float bonus = WeaponLeveling.getDamageBonusPercentage(level);
                    if (bonus > 0) {
                        String bonusStr = String.format("%.1f%%", bonus * 100);
                        lines.add(class_2561.method_43470(" 攻击加成: +" + bonusStr)
                                .method_27692(class_124.field_1060));
                    }
                }
            }
        });
    }
}
