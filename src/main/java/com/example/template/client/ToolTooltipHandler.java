/*
 * Registers a client tooltip listener that adds lines after the existing tooltip of any stack
 * ItemTypeUtils.isTool accepts. It always adds a mining section with the level name and base
 * efficiency. When ToolLeveling shows progress, it adds a leveling section with the level, a
 * ten-cell XP bar or MAX, and a speed bonus if there is one.
 */
package com.example.template.client;

import com.example.template.item.ItemTypeUtils;
import com.example.template.tool.ToolLeveling;

import dev.architectury.event.events.client.ClientTooltipEvent;

import net.minecraft.class_124;
import net.minecraft.class_2561;

/**
 * 工具 Tooltip 处理器
 * 在工具的 Tooltip 中显示层级信息和等级
 */
public class ToolTooltipHandler {

    public static void init() {
        ClientTooltipEvent.ITEM.register((stack, lines, flag) -> {
            if (ItemTypeUtils.isTool(stack)) {
                int miningLevel = ItemTypeUtils.getMiningLevel(stack);
                float efficiency = ItemTypeUtils.getMiningSpeed(stack);
                
                // An empty line separates these sections from the rest of the tooltip.
                lines.add(class_2561.method_43473());
                lines.add(class_2561.method_43470("◆ 挖掘属性 ◆")
                        .method_27695(class_124.field_1078, class_124.field_1067));
                
                lines.add(class_2561.method_43470(" 挖掘等级: ")
                        .method_27692(class_124.field_1080)
                        .method_10852(class_2561.method_43470(ItemTypeUtils.getMiningLevelName(miningLevel))
                                .method_27692(class_124.field_1075)));
                
                lines.add(class_2561.method_43470(" 基础效率: ")
                        .method_27692(class_124.field_1080)
                        .method_10852(class_2561.method_43470(String.format("%.1f", efficiency))
                                .method_27692(class_124.field_1075)));

                // 工具等级显示
                int level = ToolLeveling.getLevel(stack);
                long xp = ToolLeveling.getXP(stack);
                
                // A level-1 tool with no XP shows no leveling section at all.
                if (level > 1 || xp > 0) {
                    lines.add(class_2561.method_43473());
                    lines.add(class_2561.method_43470("◆ 工具经验等级 ◆")
                            .method_27695(class_124.field_1065, class_124.field_1067));
                    
                    lines.add(class_2561.method_43470(" Lv." + level)
                            .method_27692(class_124.field_1054));
                            
                    // At MAX_LEVEL the bar is replaced by "MAX", so getXPForNextLevel is only
                    // asked for levels below the cap.
                    if (level < ToolLeveling.MAX_LEVEL) {
                        long needed = ToolLeveling.getXPForNextLevel(level);
                        float progress = (float) xp / needed;
                        
                        StringBuilder bar = new StringBuilder("[");
                        int bars = 10;
                        // Truncates toward zero. For example, 45/100 XP gives 0.45, 4 cells,
                        // "[====------]". A progress of 1 or more fills all ten cells.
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

                    float bonus = ToolLeveling.getSpeedBonusPercentage(level);
                    if (bonus > 0) {
                        // The bonus is a fraction: 0.125 becomes "12.5%", and %% prints a literal
                        // percent sign.
                        String bonusStr = String.format("%.1f%%", bonus * 100);
                        lines.add(class_2561.method_43470(" 速度加成: +" + bonusStr)
                                .method_27692(class_124.field_1060));
                    }
                }
            }
        });
    }
}
