/*
 * Registers a block-break listener that, for a class_3222 breaker, may spawn one extra roll of
 * loot for ore-like blocks when the ULTIMATE_MINER talent is held, and then grants the main-hand
 * tool a random amount of XP through ToolLeveling. init must be called for the listener to exist.
 * Both steps read the same main-hand stack and share one static Random. The listener returns pass
 * on every path, so the break itself goes ahead unchanged.
 */
package com.example.template.tool;

import com.example.template.talent.TalentData;
import com.example.template.talent.TalentType;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.BlockEvent;

import java.util.List;
import java.util.Random;

import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_2248;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_8567;

public class ToolLevelingHandler {
    
    /**
     * One shared instance serves both the bonus-drop roll and the XP roll for every break event.
     */
    private static final Random random = new Random();

    public static void init() {
        BlockEvent.BREAK.register((level, pos, state, player, xp) -> {
            // Returns early when level.field_9236 is set, leaving the break alone; the bonus and
            // the XP run only otherwise.
            if (level.field_9236) return EventResult.pass();
            
            if (((Object) player) instanceof class_3222 serverPlayer) {
                class_1799 mainHand = serverPlayer.method_6047();

                // --- 终极矿工：25%几率翻倍掉落 ---
                if (TalentData.hasTalent(serverPlayer, TalentType.ULTIMATE_MINER)) {
                    // A block counts as ore if it is in any of these eight class_3481 tags, or if
                    // its method_9539 key ends in _ore, which lets blocks outside the tags
                    // qualify.
                    if (state.method_26164(class_3481.field_23062) || 
                        state.method_26164(class_3481.field_28988) || 
                        state.method_26164(class_3481.field_28989) ||
                        state.method_26164(class_3481.field_28991) ||
                        state.method_26164(class_3481.field_28990) ||
                        state.method_26164(class_3481.field_29193) ||
                        state.method_26164(class_3481.field_29194) ||
                        state.method_26164(class_3481.field_29195) ||
                        state.method_26204().method_9539().endsWith("_ore")) { // Broad check for modded ores
                        
                        // Silk touch drops the ore block itself: no second roll
                        if (class_1890.method_8225(class_1893.field_9099, mainHand) == 0 && random.nextFloat() < 0.25f) {
                            // Simulate drops again
                            class_8567.class_8568 lootBuilder = new class_8567.class_8568((class_3218)level)
                                    .method_51874(class_181.field_24424, class_243.method_24953(pos))
                                    .method_51874(class_181.field_1229, mainHand)
                                    .method_51874(class_181.field_1226, serverPlayer)
                                    .method_51874(class_181.field_1224, state);
                            
                            // The loot is rolled anew from the block state, with position, tool,
                            // player and state as context, so the extra drops need not match the
                            // normal ones.
                            List<class_1799> drops = state.method_26189(lootBuilder);
                            for (class_1799 drop : drops) {
                                // Each stack is copied before it is spawned at the block position,
                                // so the list's own stacks are never handed out.
                                class_2248.method_9577(level, pos, drop.method_7972());
                            }
                        }
                    }
                }
                
                // XP is granted whether or not the ore bonus fired, but only when the main-hand
                // stack passes ToolLeveling.isTool.
                if (ToolLeveling.isTool(mainHand)) {
                    // roll is 0 to 99: for example 3 gives 100, 12 gives 50, 40 gives 20 and 77
                    // gives 5, for an expected gain of 5 + 7.5 + 6 + 2.5 = 21 XP per break.
                    int roll = random.nextInt(100);
                    long xpGain = 0;
                    if (roll < 5) xpGain = 100;       // 5%
                    else if (roll < 20) xpGain = 50;  // 15%
                    else if (roll < 50) xpGain = 20;  // 30%
                    else xpGain = 5;                  // 50%
                    
                    // The live main-hand stack is passed, not a copy, so whatever addXP records
                    // lands on the held item.
                    ToolLeveling.addXP(mainHand, xpGain, serverPlayer);
                }
            }
            return EventResult.pass();
        });
    }
}
