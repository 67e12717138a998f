/*
 * Carries a talent node id from client to server and, on the server, decides whether the sending
 * player may unlock that node. encode writes the id as one string and decode reads it back, so
 * both must keep the same field order. apply runs a fixed chain of checks: the node must exist and
 * be locked, its page must be under its configured cap, ultimate and legendary nodes exclude
 * others of their kind unless multiple classes are allowed, and the node must touch an unlocked
 * neighbour. It then charges stones by page, unlocks the node through TalentData and recomputes
 * attributes with TalentAttributeHandler.
 */
package com.example.template.network;

import com.example.template.ModItems;
import com.example.template.config.ModConfig;
import com.example.template.talent.TalentAttributeHandler;
import com.example.template.talent.TalentData;
import com.example.template.talent.TalentNode;
import com.example.template.talent.TalentTreeRegistry;

import dev.architectury.networking.NetworkManager;

import java.util.function.Supplier;

import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class TalentUnlockPacket {
    /**
     * Id looked up in TalentTreeRegistry; it is the only data the packet carries.
     */
    private final String nodeId;

    public TalentUnlockPacket(String nodeId) {
        this.nodeId = nodeId;
    }

    public static void encode(TalentUnlockPacket packet, class_2540 buf) {
        buf.method_10814(packet.nodeId);
    }

    public static TalentUnlockPacket decode(class_2540 buf) {
        return new TalentUnlockPacket(buf.method_19772());
    }

    public static void apply(TalentUnlockPacket packet, Supplier<NetworkManager.PacketContext> context) {
        // The work is handed to queue instead of running in place, so every read and write of
        // talent data and inventory happens inside the queued task, where the player is fetched
        // and cast to the server player type.
        context.get().queue(() -> {
            class_3222 player = (class_3222) context.get().getPlayer();
            
            // 获取节点信息
            TalentNode node = TalentTreeRegistry.getNode(packet.nodeId);
            if (node == null) {
                player.method_7353(class_2561.method_43470("§c无效的天赋节点！"), true);
                return;
            }

            // 检查是否已解锁
            if (TalentData.isNodeUnlocked(player, packet.nodeId)) {
                // Refusing a node that is already unlocked means stones are not spent twice on it.
                player.method_7353(class_2561.method_43470("§c该天赋已解锁！"), true);
                return;
            }

            // 检查每页最大天赋点限制
            if (node.getPage() == 1) {
                // The cap is compared with the count already unlocked on that page, so with a cap
                // of 5 and 5 unlocked the sixth is refused; nodes on any page other than 1 or 2
                // skip the cap.
                int maxPage1Talents = ModConfig.TALENT_PAGE1_MAX_POINTS;
                int currentPage1Count = TalentData.getUnlockedCountByPage(player, 1);
                if (currentPage1Count >= maxPage1Talents) {
                    player.method_7353(class_2561.method_43470("§c第一页已达到最大天赋点数限制 (" + maxPage1Talents + ")！"), true);
                    return;
                }
            } else if (node.getPage() == 2) {
                int maxPage2Talents = ModConfig.TALENT_PAGE2_MAX_POINTS;
                int currentPage2Count = TalentData.getUnlockedCountByPage(player, 2);
                if (currentPage2Count >= maxPage2Talents) {
                    player.method_7353(class_2561.method_43470("§c第二页已达到最大天赋点数限制 (" + maxPage2Talents + ")！"), true);
                    return;
                }
            }

            // 检查终极天赋互斥
            if (node.getType().isUltimate() && !ModConfig.ALLOW_MULTIPLE_CLASSES) {
                // One unlocked ultimate is enough to block another; ids that no longer resolve to
                // a node are ignored. With ALLOW_MULTIPLE_CLASSES true this loop does not run.
                for (String unlockedId : TalentData.getUnlockedNodes(player)) {
                    TalentNode unlockedNode = TalentTreeRegistry.getNode(unlockedId);
                    if (unlockedNode != null && unlockedNode.getType().isUltimate()) {
                        player.method_7353(class_2561.method_43470("§c只能选择一种终极天赋！"), true);
                        return;
                    }
                }
            }
            
            // 检查传说天赋互斥
            if (node.getType().isLegendary() && !ModConfig.ALLOW_MULTIPLE_CLASSES) {
                for (String unlockedId : TalentData.getUnlockedNodes(player)) {
                    TalentNode unlockedNode = TalentTreeRegistry.getNode(unlockedId);
                    if (unlockedNode != null && unlockedNode.getType().isLegendary()) {
                        player.method_7353(class_2561.method_43470("§c只能选择一种传说天赋！"), true);
                        return;
                    }
                }
            }

            // 检查前置天赋（创造模式可跳过）
            boolean hasParentOrChild = false;
            // A node counts as reachable if its main parent is null or unlocked, if any additional
            // parent is unlocked, or if any child is unlocked, so a branch can grow upward from a
            // lower node as well as downward. Each later test runs only while no earlier one has
            // matched.
            if (player.method_7337()) {
                hasParentOrChild = true; // 创造模式跳过前置检查
            } else {
                // 检查主父节点
                String parentId = node.getParentId();
                // A null parent marks a root node, which passes with no unlocked neighbour.
                if (parentId == null || TalentData.isNodeUnlocked(player, parentId)) {
                    hasParentOrChild = true;
                }
                // 检查附加父节点（中间辅助节点）
                if (!hasParentOrChild) {
                    for (String additionalParentId : node.getAdditionalParents()) {
                        if (TalentData.isNodeUnlocked(player, additionalParentId)) {
                            hasParentOrChild = true;
                            break;
                        }
                    }
                }
                // 检查子节点（允许向上递进）
                if (!hasParentOrChild) {
                    java.util.List<String> childrenIds = node.getChildrenIds();
                    for (String childId : childrenIds) {
                        if (TalentData.isNodeUnlocked(player, childId)) {
                            hasParentOrChild = true;
                            break;
                        }
                    }
                }
            }
            
            if (!hasParentOrChild) {
                player.method_7353(class_2561.method_43470("§c需要前置天赋解锁！"), true);
                return;
            }

            // 消耗石头
            int cost = node.getCost();
            net.minecraft.class_1792 requiredItem;
            String itemName;
            
            // Page 1 costs WEAPON_UPGRADE_STONE and every other page costs GOLDEN_STONE; itemName
            // is used only in the shortage reply.
            if (node.getPage() == 1) {
                requiredItem = ModItems.WEAPON_UPGRADE_STONE.get();
                itemName = "强化石";
            } else {
                requiredItem = ModItems.GOLDEN_STONE.get();
                itemName = "黄金石";
            }

            // 创造模式跳过材料扣除
            if (player.method_7337()) {
                // 直接解锁，不消耗材料
                TalentData.unlockNode(player, packet.nodeId);
                
                // 第一页的终极天赋解锁时，提示第二页起始点已激活
                if (node.getType().isUltimate() && node.getPage() == 1) {
                    player.method_7353(class_2561.method_43470("§6进阶天赋树起始点已自动激活！"), false);
                }
                
                // 更新属性
                TalentAttributeHandler.updateAttributes(player);
                
                // Creative unlocks return here, before any stone is counted or removed.
                player.method_7353(class_2561.method_43470("§a[创造模式] 天赋解锁成功！"), true);
                return;
            }

            // Stones are totalled over the main list and the offhand list before anything is
            // taken, so a failed check leaves the inventory unchanged.
            int stoneCount = 0;
            for (net.minecraft.class_1799 stack : player.method_31548().field_7547) {
                if (stack.method_7909() == requiredItem) {
                    stoneCount += stack.method_7947();
                }
            }
            
            // 检查副手
            for (net.minecraft.class_1799 stack : player.method_31548().field_7544) {
                if (stack.method_7909() == requiredItem) {
                    stoneCount += stack.method_7947();
                }
            }

            if (stoneCount >= cost) {
                // 扣除石头
                int remaining = cost;
                // Removal takes from main-inventory stacks in slot order, then from the offhand
                // only if some cost remains. Example: cost 10 over stacks of 4 and 8 takes 4, then
                // 6, leaving 2 in the second stack; the loop breaks as soon as remaining reaches
                // zero.
                for (int i = 0; i < player.method_31548().field_7547.size(); i++) {
                    net.minecraft.class_1799 stack = player.method_31548().field_7547.get(i);
                    if (stack.method_7909() == requiredItem) {
                        int take = Math.min(remaining, stack.method_7947());
                        stack.method_7934(take);
                        remaining -= take;
                        if (remaining <= 0) break;
                    }
                }
                
                if (remaining > 0) {
                    for (int i = 0; i < player.method_31548().field_7544.size(); i++) {
                        net.minecraft.class_1799 stack = player.method_31548().field_7544.get(i);
                        if (stack.method_7909() == requiredItem) {
                            int take = Math.min(remaining, stack.method_7947());
                            stack.method_7934(take);
                            remaining -= take;
                            if (remaining <= 0) break;
                        }
                    }
                }

                // 解锁天赋
                TalentData.unlockNode(player, packet.nodeId);
                
                // 第一页的终极天赋解锁时，提示第二页起始点已激活
                if (node.getType().isUltimate() && node.getPage() == 1) {
                    // This reply is passed false where the other replies pass true.
                    player.method_7353(class_2561.method_43470("§6进阶天赋树起始点已自动激活！"), false);
                }
                
                // 更新属性
                TalentAttributeHandler.updateAttributes(player);
                
                player.method_7353(class_2561.method_43470("§a天赋解锁成功！"), true);
            } else {
                // The reply quotes the full cost, not the shortfall: with cost 5 and 3 stones it
                // still says 5 are needed.
                player.method_7353(class_2561.method_43470("§c" + itemName + "不足！需要 " + cost + " 个"), true);
            }
        });
    }
}
