/*
 * Adds an armor level section to the tooltip of any armor that is above level 1 or holds any XP.
 * The section has a level line, then either a 10-character progress bar toward the next level or a
 * MAX line at ArmorLeveling.MAX_LEVEL, and a bonus percentage line when the bonus is positive.
 */
package com.example.template.client;

import com.example.template.armor.ArmorLeveling;

import dev.architectury.event.events.client.ClientTooltipEvent;

import net.minecraft.class_124;
import net.minecraft.class_2561;

public class ArmorTooltipHandler {
    public static void init() {
        ClientTooltipEvent.ITEM.register((stack, lines, flag) -> {
            if (ArmorLeveling.isArmor(stack)) {
                int level = ArmorLeveling.getLevel(stack);
                long xp = ArmorLeveling.getXP(stack);
                
                // Armor at level 1 with 0 XP gets no section at all.
                if (level > 1 || xp > 0) {
                    lines.add(class_2561.method_43473());
                    lines.add(class_2561.method_43470("◆ 盔甲等级 ◆").method_27695(class_124.field_1075, class_124.field_1067));
                    lines.add(class_2561.method_43470(" Lv." + level).method_27692(class_124.field_1054));
                    
                    if (level < ArmorLeveling.MAX_LEVEL) {
                        long needed = ArmorLeveling.getXPForNextLevel(level);
                        // Progress is XP as a fraction of the next level's requirement. For
                        // example, 35 of 100 XP gives 0.35, so filled is 3 and the bar reads
                        // [===-------].
                        float progress = (float) xp / needed;
                        
                        int barLength = 10;
                        int filled = (int) (progress * barLength);
                        StringBuilder barBuilder = new StringBuilder("[");
                        for (int i = 0; i < barLength; i++) {
                            if (i < filled) {
                                barBuilder.append("=");
                            } else {
                                barBuilder.append("-");
                            }
                        }
                        barBuilder.append("]");
                        
                        lines.add(class_2561.method_43470(" XP: " + barBuilder + " " + xp + "/" + needed).method_27692(class_124.field_1080));
                    } else {
                        lines.add(class_2561.method_43470(" XP: MAX").method_27692(class_124.field_1061));
                    }
                    
                    float bonus = ArmorLeveling.getArmorBonusPercentage(level);
                    if (bonus > 0) {
                        // A bonus of 0.125 is printed as 12.5%.
                        String bonusStr = String.format("%.1f%%", bonus * 100);
                        lines.add(class_2561.method_43470(" 护甲加成: +" + bonusStr).method_27692(class_124.field_1078));
                    }
                }
            }
        });
    }
}
