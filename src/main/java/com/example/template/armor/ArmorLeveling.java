/*
 * Tracks a per-stack armor level and XP in the stack's tag and turns the level into an attribute
 * modifier. addXP reads the current level and XP through getLevel and getXP, runs the carry-over
 * loop using the weapon XP curve, writes both values back, and on a level-up calls
 * updateArmorModifier. That method rewrites the "AttributeModifiers" list so that exactly one
 * entry carries this slot's fixed UUID, holding the bonus from getArmorBonusPercentage. The level
 * is clamped to 1..MAX_LEVEL on every read.
 */
package com.example.template.armor;

import com.example.template.item.ItemTypeUtils;
import com.example.template.weapon.WeaponLeveling;
import com.google.common.collect.Multimap;

import java.util.UUID;

import net.minecraft.class_1304;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1738;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;
import net.minecraft.class_7923;

public class ArmorLeveling {
    public static final String NBT_LEVEL = "ArmorLevel";
    public static final String NBT_XP = "ArmorXP";
    public static final int MAX_LEVEL = 100;

    // Modifier UUIDs indexed by armor slot id
    private static final UUID[] ARMOR_LEVEL_UUIDS = {
        UUID.fromString("c9c9c9c9-c9c9-c9c9-c9c9-c9c9c9c9c9c0"), // Boots
        UUID.fromString("c9c9c9c9-c9c9-c9c9-c9c9-c9c9c9c9c9c1"), // Leggings
        UUID.fromString("c9c9c9c9-c9c9-c9c9-c9c9-c9c9c9c9c9c2"), // Chestplate
        UUID.fromString("c9c9c9c9-c9c9-c9c9-c9c9-c9c9c9c9c9c3")  // Helmet
    };

    public static boolean isArmor(class_1799 stack) {
        return ItemTypeUtils.isArmor(stack);
    }

    public static int getLevel(class_1799 stack) {
        class_2487 tag = stack.method_7969();
        if (tag != null && tag.method_10545(NBT_LEVEL)) {
            // A missing tag or key gives level 1, and stored values are clamped into 1..100, e.g.
            // a stored 0 reads as 1 and 150 reads as 100.
            return Math.min(Math.max(1, tag.method_10550(NBT_LEVEL)), MAX_LEVEL);
        }
        return 1;
    }

    public static long getXP(class_1799 stack) {
        class_2487 tag = stack.method_7969();
        if (tag != null && tag.method_10545(NBT_XP)) {
            // Negative stored XP reads as 0.
            return Math.max(0, tag.method_10537(NBT_XP));
        }
        return 0;
    }

    /**
     * Armor shares the weapon XP curve, so changing WeaponLeveling.getXPForNextLevel changes armor
     * leveling too.
     */
    public static long getXPForNextLevel(int currentLevel) {
        return WeaponLeveling.getXPForNextLevel(currentLevel);
    }

    public static float getArmorBonusPercentage(int level) {
        if (level <= 1) return 0.0f;
        // Adds 0.1% per level above 1, e.g. level 2 gives 0.001 and level 100 gives 0.099, shown
        // as "9.9%".
        return (level - 1) * 0.001f;
    }

    public static void addXP(class_1799 stack, long amount, class_3222 player) {
        if (!isArmor(stack)) return;
        
        int currentLevel = getLevel(stack);
        // A stack already at MAX_LEVEL gains no XP, so the stored XP stays frozen.
        if (currentLevel >= MAX_LEVEL) return;

        long currentXP = getXP(stack);
        long newXP = currentXP + amount;
        long needed = getXPForNextLevel(currentLevel);
        
        boolean leveledUp = false;
        // Carries leftover XP across several levels from one award: with 150 XP against a cost of
        // 100 and then 200, the level rises once and 50 XP remains. At MAX_LEVEL the loop stops
        // and the remainder is stored as is.
        while (newXP >= needed && currentLevel < MAX_LEVEL) {
            newXP -= needed;
            currentLevel++;
            leveledUp = true;
            needed = getXPForNextLevel(currentLevel);
        }

        // Unlike the reads above, the result of method_7948 is used without a null check.
        class_2487 tag = stack.method_7948();
        tag.method_10569(NBT_LEVEL, currentLevel);
        tag.method_10544(NBT_XP, newXP);

        // Only a level change rewrites the modifier list, so XP gains within a level leave the
        // attributes alone.
        if (leveledUp) {
            updateArmorModifier(stack, currentLevel);
            player.method_7353(class_2561.method_43470("§b盔甲升级！当前等级: " + currentLevel + " (+" + String.format("%.1f", getArmorBonusPercentage(currentLevel) * 100) + "% 护甲)"), true);
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), 
                class_3417.field_14709, class_3419.field_15248, 1.0f, 1.0f);
        }
    }

    public static void updateArmorModifier(class_1799 stack, int level) {
        if (!(stack.method_7909() instanceof class_1738)) return;
        class_1738 armorItem = (class_1738) stack.method_7909();
        class_1304 slot = armorItem.method_7685();
        
        // Stacks whose slot type differs from field_6178 are left untouched.
        if (slot.method_5925() != class_1304.class_1305.field_6178) return;

        UUID modifierUUID = ARMOR_LEVEL_UUIDS[slot.method_5927()];
        class_2487 nbt = stack.method_7948();
        float bonus = getArmorBonusPercentage(level);

        // At level 1 the bonus is 0, so a stack with no list of its own gets none written.
        if (bonus <= 0 && !nbt.method_10573("AttributeModifiers", 9)) return;

        if (!nbt.method_10573("AttributeModifiers", 9)) {
            // Initialize with defaults + level bonus
            Multimap<class_1320, class_1322> defaults = stack.method_7909().method_7844(slot);
            class_2499 listTag = new class_2499();
            defaults.forEach((attr, mod) -> listTag.add(createModifierTag(attr, mod, slot)));
            
            if (bonus > 0) {
                class_1322 levelModifier = new class_1322(modifierUUID, "Armor Level Bonus", bonus, class_1322.class_1323.field_6330);
                listTag.add(createModifierTag(class_5134.field_23724, levelModifier, slot));
            }
            nbt.method_10566("AttributeModifiers", listTag);
        } else {
            // Update existing tag
            class_2499 listTag = nbt.method_10554("AttributeModifiers", 10);
            class_2499 newListTag = new class_2499();
            boolean found = false;

            // Rebuilds the list in order. The entry with this slot's UUID is replaced by a fresh
            // bonus entry, or dropped when the bonus is 0. Entries with another UUID or no UUID
            // are copied unchanged.
            for (int i = 0; i < listTag.size(); i++) {
                class_2487 tag = listTag.method_10602(i);
                if (tag.method_25928("UUID")) {
                    UUID id = tag.method_25926("UUID");
                    if (modifierUUID.equals(id)) {
                        if (bonus > 0) {
                            class_1322 levelModifier = new class_1322(modifierUUID, "Armor Level Bonus", bonus, class_1322.class_1323.field_6330);
                            newListTag.add(createModifierTag(class_5134.field_23724, levelModifier, slot));
                            found = true;
                        }
                    } else {
                        newListTag.add(tag);
                    }
                } else {
                    newListTag.add(tag);
                }
            }

            // Appends the bonus when no existing entry had this slot's UUID.
            if (!found && bonus > 0) {
                class_1322 levelModifier = new class_1322(modifierUUID, "Armor Level Bonus", bonus, class_1322.class_1323.field_6330);
                newListTag.add(createModifierTag(class_5134.field_23724, levelModifier, slot));
            }
            nbt.method_10566("AttributeModifiers", newListTag);
        }
    }

    /**
     * Serialises the modifier, then adds the attribute's registry id as "AttributeName" and, when
     * a slot is given, the slot's name as "Slot".
     */
    private static class_2487 createModifierTag(class_1320 attr, class_1322 mod, class_1304 slot) {
        class_2487 tag = mod.method_26860();
        tag.method_10582("AttributeName", class_7923.field_41190.method_10221(attr).toString());
        if (slot != null) tag.method_10582("Slot", slot.method_5923());
        return tag;
    }
}
