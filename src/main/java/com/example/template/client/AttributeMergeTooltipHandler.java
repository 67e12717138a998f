/*
 * Rewrites the attribute lines of an upgradable item's tooltip so they include the
 * EmeraldUpgradeLevel bonus stored in the item's NBT. The callback walks the tooltip lines and
 * uses SLOT_HEADERS to spot each slot header. Inside each slot block, it replaces attack damage,
 * armor and toughness lines with base-plus-bonus totals. When a block closes (at a blank line, the
 * next header or the end of the list), insertMissingLines adds bonus lines for any attributes the
 * block lacked. Ranged weapons then get a ranged damage line after the mainhand header.
 */
package com.example.template.client;

import com.example.template.CommonClass;
import com.example.template.item.ItemTypeUtils;

import dev.architectury.event.events.client.ClientTooltipEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_1304;
import net.minecraft.class_2561;
import net.minecraft.class_5134;

public class AttributeMergeTooltipHandler {
    /**
     * Maps the translation key of each slot header to its slot; the map is filled once in the
     * static block below.
     */
    private static final Map<String, class_1304> SLOT_HEADERS = new HashMap<>();

    static {
        SLOT_HEADERS.put("item.modifiers.mainhand", class_1304.field_6173);
        SLOT_HEADERS.put("item.modifiers.offhand", class_1304.field_6171);
        SLOT_HEADERS.put("item.modifiers.head", class_1304.field_6169);
        SLOT_HEADERS.put("item.modifiers.chest", class_1304.field_6174);
        SLOT_HEADERS.put("item.modifiers.legs", class_1304.field_6172);
        SLOT_HEADERS.put("item.modifiers.feet", class_1304.field_6166);
    }

    public static void init() {
        ClientTooltipEvent.ITEM.register((stack, lines, flag) -> {
            if (stack.method_7960() || !CommonClass.isUpgradable(stack)) return;

            // Items without NBT count as level 0, and any level of 0 or less leaves the tooltip
            // untouched.
            int level = stack.method_7985() ? stack.method_7969().method_10550("EmeraldUpgradeLevel") : 0;
            if (level <= 0) return;

            boolean isWeapon = ItemTypeUtils.isWeapon(stack);
            boolean isRanged = ItemTypeUtils.isRangedWeapon(stack);
            boolean isArmor = ItemTypeUtils.isArmor(stack);

            class_1304 currentSlot = null;
            // Holds the index right after the mainhand header, where the ranged line goes; it
            // stays -1 until such a header is seen.
            int insertIndexAfterMainhand = -1;
            
            // State for current slot block
            int lastHeaderIndex = -1;
            boolean foundAttack = false, foundArmor = false, foundToughness = false;

            // Localized attribute names are used both to recognize lines and to write replacements
            // in the same language; the English text is a second match.
            String attackDamageStr = class_2561.method_43471(class_5134.field_23721.method_26830()).getString();
            String armorStr = class_2561.method_43471(class_5134.field_23724.method_26830()).getString();
            String toughnessStr = class_2561.method_43471(class_5134.field_23725.method_26830()).getString();

            // Merge values and find headers
            for (int i = 0; i < lines.size(); i++) {
                class_2561 line = lines.get(i);
                String lineStr = line.getString();

                class_1304 foundSlot = findSlotFromHeader(lineStr);
                if (foundSlot != null) {
                    // Finish previous slot block, add missing lines (they go before the header, which moves down)
                    i += insertMissingLines(lines, lastHeaderIndex, i, currentSlot, foundAttack, foundArmor, foundToughness, level, isWeapon, isArmor);
                    
                    // Switch to new slot block
                    currentSlot = foundSlot;
                    // i was already shifted by the number of lines inserted above, so it still
                    // points at this header.
                    lastHeaderIndex = i;
                    foundAttack = false; foundArmor = false; foundToughness = false;
                    if (currentSlot == class_1304.field_6173) insertIndexAfterMainhand = i + 1;
                } else if (lineStr.trim().isEmpty() && currentSlot != null) {
                    // End of block
                    insertMissingLines(lines, lastHeaderIndex, i, currentSlot, foundAttack, foundArmor, foundToughness, level, isWeapon, isArmor);
                    // Lines inserted here land at i and push the blank line down; with currentSlot
                    // cleared, revisiting them changes nothing.
                    currentSlot = null;
                } else if (currentSlot != null) {
                    // Process attributes in the current slot
                    if ((currentSlot == class_1304.field_6173 || currentSlot == class_1304.field_6171) && (lineStr.contains(attackDamageStr) || lineStr.toLowerCase().contains("attack damage"))) {
                        // Base is the first number on the line. Weapons add the level, and
                        // mainhand weapons at level 24 or more get ×1.1 on the sum. For example,
                        // base 7 at level 24 gives (7 + 24) × 1.1 = 34.1, shown as +34.10.
                        double base = getBaseValueFromLine(lineStr);
                        double bonus = isWeapon ? level : 0.0;
                        double multiplier = (currentSlot == class_1304.field_6173 && level >= 24 && isWeapon) ? 1.1 : 1.0;
                        double total = (base + bonus) * multiplier;
                        // The last flag writes the localized name only if the line already used
                        // it; otherwise the English name is used.
                        lines.set(i, formatAttributeLine(total, attackDamageStr, "Attack Damage", lineStr.contains(attackDamageStr)));
                        foundAttack = true;
                    } else if ((currentSlot.method_5925() == class_1304.class_1305.field_6178 || currentSlot == class_1304.field_6171) && (lineStr.contains(armorStr) || lineStr.toLowerCase().contains("armor"))
                            && !lineStr.contains(toughnessStr) && !lineStr.toLowerCase().contains("armor toughness")) {
                        // Applies to armor slots and the offhand, excluding toughness lines; only
                        // armor items add the level. For example, base 3 at level 5 shows +8.
                        double base = getBaseValueFromLine(lineStr);
                        double bonus = isArmor ? level : 0.0;
                        double total = base + bonus;
                        lines.set(i, formatAttributeLine(total, armorStr, "Armor", lineStr.contains(armorStr)));
                        foundArmor = true;
                    } else if (currentSlot.method_5925() == class_1304.class_1305.field_6178 && (lineStr.contains(toughnessStr) || lineStr.toLowerCase().contains("armor toughness"))) {
                        double base = getBaseValueFromLine(lineStr);
                        // Toughness gets a flat +1 once the level reaches 8.
                        double bonus = (isArmor && level >= 8) ? 1.0 : 0.0;
                        double total = base + bonus;
                        lines.set(i, formatAttributeLine(total, toughnessStr, "Armor Toughness", lineStr.contains(toughnessStr)));
                        foundToughness = true;
                    }
                }
            }

            // Final pass for the last block if it didn't end with an empty line
            if (currentSlot != null) {
                // Closes a block that runs to the end of the list.
                insertMissingLines(lines, lastHeaderIndex, lines.size(), currentSlot, foundAttack, foundArmor, foundToughness, level, isWeapon, isArmor);
            }

            // Add Ranged Bonus
            if (isRanged && level > 0) {
                // With no mainhand block, a blank line and a mainhand header are appended, and the
                // ranged line then goes at the end.
                if (insertIndexAfterMainhand < 0) {
                    lines.add(class_2561.method_43473());
                    lines.add(class_2561.method_43471("item.modifiers.mainhand").method_27692(class_124.field_1080));
                    insertIndexAfterMainhand = lines.size();
                }
                // level is an int, so level % 1 is always 0 and the first format is used, for
                // example +12.
                String valStr = level % 1 == 0 ? String.format("+%d", level) : String.format("+%.1f", (double)level);
                class_2561 rangedLine = class_2561.method_43470(" " + valStr + " 远程伤害").method_27692(class_124.field_1078);
                lines.add(insertIndexAfterMainhand, rangedLine);
            }
        });
    }

    /**
     * Inserts bonus lines at endIndex for attributes the closed block lacked, and returns how many
     * it added. It returns 0 with no block open (null slot or negative start). For example, a
     * mainhand weapon at level 24 with no attack line gets 24 × 1.1, shown as +26.40.
     */
    private static int insertMissingLines(List<class_2561> lines, int startIndex, int endIndex, class_1304 slot, boolean foundAttack, boolean foundArmor, boolean foundToughness, int level, boolean isWeapon, boolean isArmor) {
        if (slot == null || startIndex < 0) return 0;
        String attackDamageStr = class_2561.method_43471(class_5134.field_23721.method_26830()).getString();
        String armorStr = class_2561.method_43471(class_5134.field_23724.method_26830()).getString();
        String toughnessStr = class_2561.method_43471(class_5134.field_23725.method_26830()).getString();

        // insertPos advances after each insert, so added lines keep the order attack, armor,
        // toughness.
        int insertPos = endIndex;
        if (!foundAttack && isWeapon && (slot == class_1304.field_6173 || slot == class_1304.field_6171)) {
            double multiplier = (slot == class_1304.field_6173 && level >= 24) ? 1.1 : 1.0;
            lines.add(insertPos++, formatAttributeLine(level * multiplier, attackDamageStr, "Attack Damage", true));
        }
        if (!foundArmor && isArmor && (slot.method_5925() == class_1304.class_1305.field_6178 || slot == class_1304.field_6171)) {
            lines.add(insertPos++, formatAttributeLine(level, armorStr, "Armor", true));
        }
        if (!foundToughness && isArmor && slot.method_5925() == class_1304.class_1305.field_6178 && level >= 8) {
            lines.add(insertPos++, formatAttributeLine(1.0, toughnessStr, "Armor Toughness", true));
        }
        return insertPos - endIndex;
    }

    /**
     * Returns the slot whose localized header text appears in the line, or null; if several match,
     * HashMap iteration order decides.
     */
    private static class_1304 findSlotFromHeader(String lineStr) {
        for (Map.Entry<String, class_1304> entry : SLOT_HEADERS.entrySet()) {
            String header = class_2561.method_43471(entry.getKey()).getString();
            if (lineStr.contains(header)) return entry.getValue();
        }
        return null;
    }

    private static double getBaseValueFromLine(String lineStr) {
        try {
            // Every character other than a digit, dot or minus becomes a space, and the first
            // token is parsed. For example, " +7 Attack Damage" gives 7; any parse failure counts
            // as 0.
            String cleaned = lineStr.replaceAll("[^0-9.\\-]", " ").trim();
            if (cleaned.contains(" ")) cleaned = cleaned.split(" ")[0];
            return Double.parseDouble(cleaned);
        } catch (Exception e) {
            return 0;
        }
    }

    private static class_2561 formatAttributeLine(double value, String cnName, String enName, boolean isCn) {
        // Whole values print with no decimals and others with two: 8.0 gives +8 and 34.1 gives
        // +34.10.
        String valStr = value % 1 == 0 ? String.format("+%.0f", value) : String.format("+%.2f", value);
        String name = isCn ? cnName : enName;
        return class_2561.method_43470(" " + valStr + " " + name).method_27692(class_124.field_1078);
    }
}
