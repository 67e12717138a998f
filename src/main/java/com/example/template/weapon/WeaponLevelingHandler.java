/*
 * Registers a death listener that credits XP to the weapon a class_3222 killer used, chosen from
 * the damage source: a thrown trident's own stack, a bow or crossbow in either hand for other
 * class_1665 kills, or the main hand otherwise. XP comes only from class_1308 victims whose
 * method_5752 tags name a valid rarity, scaled up by a level tag at 1% per level above 1. init
 * must run to register the listener, which returns pass on every path so the death proceeds
 * unchanged.
 */
package com.example.template.weapon;

import com.example.template.extension.TridentExtension;
import com.example.template.monster.MonsterRarity;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.EntityEvent;

import net.minecraft.class_1308;
import net.minecraft.class_1665;
import net.minecraft.class_1685;
import net.minecraft.class_1753;
import net.minecraft.class_1764;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public class WeaponLevelingHandler {

    public static void init() {
        EntityEvent.LIVING_DEATH.register((entity, source) -> {
            if (entity.method_37908().field_9236) return EventResult.pass();
            
            if (source.method_5529() instanceof class_3222 player) {
                // Starts as class_1799.field_8037, so a class_1665 kill with no bow or crossbow in
                // either hand falls through to the method_7960 check below.
                class_1799 weaponStack = class_1799.field_8037;
                
                if (source.method_5526() instanceof class_1685 trident) {
                    // 投掷出的三叉戟带着自己的物品，经验记在它身上
                    weaponStack = ((TridentExtension) trident).template$getTridentStack();
                } else if (source.method_5526() instanceof class_1665) {
                     // 检查弓/弩
                     class_1799 main = player.method_6047();
                     class_1799 off = player.method_6079();
                     // The main hand wins when both hands hold a class_1753 or class_1764; the off
                     // hand is used only when the main hand holds neither.
                     if (main.method_7909() instanceof class_1753 || main.method_7909() instanceof class_1764) {
                         weaponStack = main;
                     } else if (off.method_7909() instanceof class_1753 || off.method_7909() instanceof class_1764) {
                         weaponStack = off;
                     }
                } else {
                    // 近战或默认: 优先使用主手
                    weaponStack = player.method_6047();
                }
                
                if (!weaponStack.method_7960() && WeaponLeveling.isWeapon(weaponStack)) {
                     long xp = 0;
                     
                     if (entity instanceof class_1308 mob) {
                         MonsterRarity rarity = null;
                         int mobLevel = 1;
                         // All tags are scanned, so when several match, the last rarity or level
                         // tag read wins; an unknown rarity name or a non-numeric level is ignored
                         // and the earlier value kept.
                         for (String tag : mob.method_5752()) {
                             
                             if (tag.startsWith("TemplateMod_Rarity:")) {
                                 try {
                                     String rarityName = tag.substring("TemplateMod_Rarity:".length());
                                     rarity = MonsterRarity.valueOf(rarityName);
                                 } catch (IllegalArgumentException e) {
                                 }
                             } else if (tag.startsWith("TemplateMod_Level:")) {
                                 try {
                                     mobLevel = Integer.parseInt(tag.substring("TemplateMod_Level:".length()));
                                 } catch (NumberFormatException e) {}
                             }
                         }
                         
                         // With no valid rarity tag, xp stays 0 and nothing is added, even if the
                         // victim carries a level tag.
                         if (rarity != null) {
                            xp = WeaponLeveling.getXPFromRarity(rarity);
                            if (mobLevel > 1 && xp > 0) {
                                // Level 11 gives a multiplier of about 1.10, turning base 40 into
                                // 44, while base 5 becomes 5.5 and the long cast truncates it to
                                // 5; level 1 or lower skips scaling.
                                float multiplier = 1.0f + ((mobLevel - 1) * 0.01f);
                                xp = (long)(xp * multiplier);
                            }
                         }
                     } 
                     
                     if (xp > 0) {
                         // The stack chosen above is passed directly, so for a thrown trident the
                         // XP goes to the stack that trident carries.
                         WeaponLeveling.addXP(weaponStack, xp, player);
                     }
                }
            }
            return EventResult.pass();
        });
    }
}
