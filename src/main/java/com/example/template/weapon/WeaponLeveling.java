/*
 * Gives melee and ranged weapons a level and XP, stored in the stack's tag under WeaponLevel and
 * WeaponXP, and turns the level into a damage bonus. addXP advances levels along
 * getXPForNextLevel, which ToolLeveling also uses, and writes the result back. On a level-up it
 * calls updateDamageModifier, which rewrites the AttributeModifiers list and replaces the entry
 * marked by WEAPON_LEVEL_DAMAGE_UUID. getXPFromRarity supplies a fixed XP amount for each
 * MonsterRarity.
 */
package com.example.template.weapon;

import com.example.template.item.ItemTypeUtils;
import com.example.template.monster.MonsterRarity;
import com.google.common.collect.Multimap;

import java.util.UUID;

import net.minecraft.class_1304;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1799;
import net.minecraft.class_1811;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;
import net.minecraft.class_7923;

public class WeaponLeveling {
    
    public static final String NBT_LEVEL = "WeaponLevel";
    public static final String NBT_XP = "WeaponXP";
    public static final int MAX_LEVEL = 100;
    
    // UUID for the damage modifier
    private static final UUID WEAPON_LEVEL_DAMAGE_UUID = UUID.fromString("b8b8b8b8-b8b8-b8b8-b8b8-b8b8b8b8b8b8");

    /**
     * Check if the item is a valid weapon (Melee or Ranged)
     */
    public static boolean isWeapon(class_1799 stack) {
        return ItemTypeUtils.isWeapon(stack) || ItemTypeUtils.isRangedWeapon(stack);
    }

    /**
     * Same clamping as the tool version: a missing tag or key gives 1, and stored values are
     * forced into 1..MAX_LEVEL.
     */
    public static int getLevel(class_1799 stack) {
        class_2487 nbt = stack.method_7969();
        if (nbt != null && nbt.method_10545(NBT_LEVEL)) {
            return Math.min(Math.max(1, nbt.method_10550(NBT_LEVEL)), MAX_LEVEL);
        }
        return 1;
    }

    /**
     * Absent data reads as 0, and negative stored XP is also read as 0.
     */
    public static long getXP(class_1799 stack) {
        class_2487 nbt = stack.method_7969();
        if (nbt != null && nbt.method_10545(NBT_XP)) {
            return Math.max(0L, nbt.method_10537(NBT_XP));
        }
        return 0L;
    }

    /**
     * Leveling curve: XP needed grows linearly with level.
     */
    public static long getXPForNextLevel(int currentLevel) {
        // Level 1 needs 100. From level 2 the cost is 120 × (1 + 0.18 × (level − 1)), truncated:
        // level 2 → 141, level 10 → 314, level 99 → 2236. At or above MAX_LEVEL it returns 0.
        if (currentLevel >= MAX_LEVEL) return 0;
        if (currentLevel == 1) return 100;
        return (long) (120 * (1.0 + 0.18 * (currentLevel - 1)));
    }
    
    public static float getDamageBonusPercentage(int level) {
        if (level <= 1) return 0f;
        // Base linear 0.2% per level
        // Plus stepped bonuses every 10 levels
        float bonus = (level - 1) * 0.002f;
        // Worked: level 10 gives 9 × 0.002 + 0.004 = 0.022, shown as 2.2%. Level 100 collects
        // every step: 0.198 + 0.100 = 0.298.
        if (level >= 10) bonus += 0.004f;
        if (level >= 20) bonus += 0.005f;
        if (level >= 30) bonus += 0.006f;
        if (level >= 40) bonus += 0.007f;
        if (level >= 50) bonus += 0.008f;
        if (level >= 60) bonus += 0.009f;
        if (level >= 70) bonus += 0.010f;
        if (level >= 80) bonus += 0.012f;
        if (level >= 90) bonus += 0.014f;
        if (level >= 100) bonus += 0.025f;
        return bonus;
    }

    public static long getXPFromRarity(MonsterRarity rarity) {
        // Any other constant falls through to 0; a null rarity makes the switch throw
        // NullPointerException.
        switch (rarity) {
            case COMMON: return 1;
            case UNCOMMON: return 10;
            case RARE: return 50;
            case EPIC: return 300;
            case LEGENDARY: return 1500;
            case MYTHIC: return 10000;
            default: return 0;
        }
    }

    public static void addXP(class_1799 stack, long amount, class_3222 player) {
        if (!isWeapon(stack)) return;
        int currentLevel = getLevel(stack);
        // At the cap nothing is written and no message is sent.
        if (currentLevel >= MAX_LEVEL) return;

        long currentXP = getXP(stack);
        long newXP = currentXP + amount;
        long needed = getXPForNextLevel(currentLevel);
        
        boolean leveledUp = false;
        
        // Example: level 1 with 50 XP gaining 200 holds 250. It spends 100 to reach level 2, then
        // 141 to reach level 3, and stops with 9 XP because level 3 needs 163.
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
            // The modifier is rebuilt right after the new level is stored, so it uses the bonus
            // for that level.
            updateDamageModifier(stack, currentLevel);
            player.method_7353(class_2561.method_43470("§6武器升级！当前等级: " + currentLevel + 
                " (+" + String.format("%.1f", getDamageBonusPercentage(currentLevel) * 100) + "% 伤害)"), true);
            
            // Sound effect
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), 
                class_3417.field_14709, class_3419.field_15248, 1.0f, 1.0f);
        } else {
             // Without a level-up the player sees the amount gained and the progress as
             // newXP/needed toward the next level.
             player.method_7353(class_2561.method_43470("§a武器获得经验: +" + amount + " (" + newXP + "/" + needed + ")"), true);
        }
    }

    public static void updateDamageModifier(class_1799 stack, int level) {
        class_2487 nbt = stack.method_7948();
        float bonus = getDamageBonusPercentage(level);
        
        // Ranged weapons get no melee damage bonus
        boolean isRangedOnly = stack.method_7909() instanceof class_1811;
        
        // With no bonus to add and no list to clean up, the method returns without writing an
        // AttributeModifiers list.
        if (bonus <= 0 && !nbt.method_10573("AttributeModifiers", 9)) return; 

        // If attributes not set, initialize with base values first
        if (!nbt.method_10573("AttributeModifiers", 9)) { // 9 is ListTag
            // Ensure we have base attributes set so we don't lose them when adding ours
            Multimap<class_1320, class_1322> defaults = stack.method_7909().method_7844(class_1304.field_6173);
            // The item's defaults for slot field_6173 go in first, and any level entry is appended
            // after them.
            class_2499 listTag = new class_2499();
            defaults.forEach((attr, mod) -> listTag.add(createModifierTag(attr, mod, class_1304.field_6173)));
            
            // Items of class_1811 still get their defaults copied but receive no level entry.
            if (bonus > 0 && !isRangedOnly) {
                class_1322 levelModifier = new class_1322(
                    WEAPON_LEVEL_DAMAGE_UUID, 
                    "Weapon Level Bonus", 
                    bonus, 
                    class_1322.class_1323.field_6330
                );
                listTag.add(createModifierTag(class_5134.field_23721, levelModifier, class_1304.field_6173));
            }
            nbt.method_10566("AttributeModifiers", listTag);
        } else {
            // Replace existing level bonus if exists
            class_2499 listTag = nbt.method_10554("AttributeModifiers", 10); // 10 is CompoundTag
            // The list is rebuilt. Every entry whose UUID differs from WEAPON_LEVEL_DAMAGE_UUID,
            // or that has no UUID, is copied unchanged. A matching entry is swapped for one built
            // from the current bonus, or dropped for ranged items or a zero bonus.
            class_2499 newListTag = new class_2499();
            boolean found = false;
            
            for (int i = 0; i < listTag.size(); i++) {
                class_2487 tag = listTag.method_10602(i);
                if (tag.method_25928("UUID")) {
                    UUID id = tag.method_25926("UUID");
                    if (WEAPON_LEVEL_DAMAGE_UUID.equals(id)) {
                        if (bonus > 0 && !isRangedOnly) {
                             class_1322 levelModifier = new class_1322(
                                WEAPON_LEVEL_DAMAGE_UUID, 
                                "Weapon Level Bonus", 
                                bonus, 
                                class_1322.class_1323.field_6330
                            );
                            newListTag.add(createModifierTag(class_5134.field_23721, levelModifier, class_1304.field_6173));
                            found = true;
                        }
                        // If bonus <= 0, don't re-add. 
                    } else {
                        newListTag.add(tag);
                    }
                } else {
                    newListTag.add(tag);
                }
            }
            
            // Add the bonus if it wasn't already in the list
            if (!found && bonus > 0 && !isRangedOnly) {
                class_1322 levelModifier = new class_1322(
                    WEAPON_LEVEL_DAMAGE_UUID, 
                    "Weapon Level Bonus", 
                    bonus, 
                    class_1322.class_1323.field_6330
                );
                newListTag.add(createModifierTag(class_5134.field_23721, levelModifier, class_1304.field_6173));
            }
            
            // The rebuilt list replaces the old one under the same key.
            nbt.method_10566("AttributeModifiers", newListTag);
        }
    }
    
    private static class_2487 createModifierTag(class_1320 attr, class_1322 mod, class_1304 slot) {
        // Starts from the modifier's own serialized form, then adds AttributeName (the id of attr
        // in class_7923.field_41190) and Slot when a slot is given. Every caller here passes
        // field_6173.
        class_2487 tag = mod.method_26860();
        tag.method_10582("AttributeName", class_7923.field_41190.method_10221(attr).toString());
        if (slot != null) tag.method_10582("Slot", slot.method_5923());
        return tag;
    }
}
