/*
 * Opens one loot box held in either hand and grants a weighted random reward. A static pool pairs
 * fixed item stacks with a LootRarity. rollWeightedEntry first picks a rarity by the enum's
 * weights, then picks uniformly among the pool entries of that rarity. apply consumes one box,
 * rolls 50 tagged candidates with the winner fixed at index 40, sends them to the player in a
 * LootBoxResultPacket, and then gives the player a copy of the winner.
 */
package com.example.template.network;

import com.example.template.ModItems;
import com.example.template.item.LootRarity;

import dev.architectury.networking.NetworkManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Supplier;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2540;
import net.minecraft.class_3222;

public class OpenLootBoxPacket {
    /**
     * Pairs a template stack with its rarity; callers pass the template through method_7972 before
     * tagging it.
     */
    private static class LootEntry {
        final class_1799 stack;
        final LootRarity rarity;

        LootEntry(class_1799 stack, LootRarity rarity) {
            this.stack = stack;
            this.rarity = rarity;
        }
    }

    /**
     * Filled once in the static block. Entry order matters only for the fallback in
     * rollWeightedEntry, which returns the first entry.
     */
    private static final List<LootEntry> POOL = new ArrayList<>();

    static {
        // --- Common ---
        POOL.add(new LootEntry(new class_1799(class_1802.field_8620, 8), LootRarity.COMMON));
        POOL.add(new LootEntry(new class_1799(class_1802.field_8695, 4), LootRarity.COMMON));
        POOL.add(new LootEntry(new class_1799(ModItems.WEAPON_UPGRADE_STONE.get(), 2), LootRarity.COMMON)); // 强化石 x2
        POOL.add(new LootEntry(new class_1799(ModItems.SMASHING_STONE.get(), 1), LootRarity.COMMON));
        
        // --- Uncommon ---
        POOL.add(new LootEntry(new class_1799(class_1802.field_8477, 2), LootRarity.UNCOMMON));
        POOL.add(new LootEntry(new class_1799(class_1802.field_22021, 1), LootRarity.UNCOMMON));
        POOL.add(new LootEntry(new class_1799(ModItems.REFINING_STONE.get(), 1), LootRarity.UNCOMMON));
        
        // --- Rare ---
        POOL.add(new LootEntry(new class_1799(class_1802.field_22020, 1), LootRarity.RARE));
        POOL.add(new LootEntry(new class_1799(ModItems.BREAKTHROUGH_STONE.get(), 1), LootRarity.RARE));
        POOL.add(new LootEntry(new class_1799(ModItems.LOCK_STONE.get(), 1), LootRarity.RARE));
        
        // --- Epic ---
        POOL.add(new LootEntry(new class_1799(class_1802.field_8137, 1), LootRarity.EPIC));
        POOL.add(new LootEntry(new class_1799(ModItems.GOLDEN_STONE.get(), 1), LootRarity.EPIC)); // 黄金石
        
        // --- Legendary ---
        POOL.add(new LootEntry(new class_1799(class_1802.field_8367, 1), LootRarity.LEGENDARY));
        POOL.add(new LootEntry(new class_1799(ModItems.LUCKY_STONE.get(), 1), LootRarity.LEGENDARY));
        
        // --- Exotic ---
        POOL.add(new LootEntry(new class_1799(ModItems.GOD_REINFORCEMENT_STONE.get(), 1), LootRarity.EXOTIC));
        POOL.add(new LootEntry(new class_1799(class_1802.field_8840, 1), LootRarity.EXOTIC));
    }

    public OpenLootBoxPacket() {}

    public static void encode(OpenLootBoxPacket packet, class_2540 buf) {}

    public static OpenLootBoxPacket decode(class_2540 buf) {
        return new OpenLootBoxPacket();
    }

    public static void apply(OpenLootBoxPacket packet, Supplier<NetworkManager.PacketContext> context) {
        context.get().queue(() -> {
            class_3222 player = (class_3222) context.get().getPlayer();
            
            class_1799 boxStack = null;
            // method_6047 is checked first, so when both method_6047 and method_6079 hold a box,
            // only the method_6047 stack is used.
            if (player.method_6047().method_31574(ModItems.LOOT_BOX.get())) {
                boxStack = player.method_6047();
            } else if (player.method_6079().method_31574(ModItems.LOOT_BOX.get())) {
                boxStack = player.method_6079();
            }

            if (boxStack != null) {
                // One box is consumed before any roll, so every reward below comes from a box that
                // was removed.
                boxStack.method_7934(1);
                
                // 预生成 50 个随机物品
                Random random = new Random();
                // The winner is rolled once up front; the 49 other slots are rolled independently
                // and may repeat it.
                LootEntry winningEntry = rollWeightedEntry(random);
                
                List<class_1799> candidates = new ArrayList<>();
                for (int i = 0; i < 50; i++) {
                    // The winner lands at index 40 of 50, so the receiver gets 40 entries before
                    // it and 9 after.
                    if (i == 40) {
                        // 在索引 40 的位置放置中奖物品
                        candidates.add(applyRarityTag(winningEntry.stack.method_7972(), winningEntry.rarity));
                    } else {
                        // 其他位置放置按照比重随机的物品
                        LootEntry entry = rollWeightedEntry(random);
                        candidates.add(applyRarityTag(entry.stack.method_7972(), entry.rarity));
                    }
                }
                
                // Reading the winner back from the list means the packet and the reward both
                // derive from the tagged stack placed at index 40.
                class_1799 winner = candidates.get(40);
                NetworkHandler.sendToPlayer(new LootBoxResultPacket(winner, candidates), player);
                
                // --- 确定掉落时立即给予玩家中奖物品 ---
                class_1799 reward = winner.method_7972();
                // If method_7394 reports false, the reward stack goes to method_7328 instead, with
                // false as its flag.
                if (!player.method_31548().method_7394(reward)) {
                    player.method_7328(reward, false);
                }
            }
        });
    }

    private static LootEntry rollWeightedEntry(Random random) {
        int totalWeight = 0;
        // The total is recomputed on every call from all LootRarity values, so changing a weight
        // needs no edit here.
        for (LootRarity r : LootRarity.values()) totalWeight += r.getWeight();
        
        // roll lies in [0, totalWeight), and each rarity owns a band as wide as its weight, in
        // enum order. With weights 50, 30 and 20, a roll of 65 passes the first band (65 ≥ 50) and
        // stops in the second (65 < 80).
        int roll = random.nextInt(totalWeight);
        int current = 0;
        // COMMON is only a starting value. The loop always replaces it, because the last band ends
        // at totalWeight and roll is below that.
        LootRarity selectedRarity = LootRarity.COMMON;
        
        for (LootRarity r : LootRarity.values()) {
            current += r.getWeight();
            if (roll < current) {
                selectedRarity = r;
                break;
            }
        }
        
        List<LootEntry> subPool = new ArrayList<>();
        for (LootEntry e : POOL) if (e.rarity == selectedRarity) subPool.add(e);
        
        // A rarity with no pool entries falls back to the first pool entry rather than rerolling.
        if (subPool.isEmpty()) return POOL.get(0); // 保底
        return subPool.get(random.nextInt(subPool.size()));
    }

    private static class_1799 applyRarityTag(class_1799 stack, LootRarity rarity) {
        // The rarity's enum name is stored under LootRarity in the tag from method_7948. The same
        // stack is returned so the call can be used inline.
        stack.method_7948().method_10582("LootRarity", rarity.name());
        return stack;
    }
}
