/*
 * Keeps a player's unlocked talent node IDs as a string list under TALENT_TAG in the compound from
 * PlayerExtension.getPersistentData. Every query rebuilds a set through getUnlockedNodes and looks
 * each ID up in TalentTreeRegistry to count or sum by type or page. unlockNode and
 * clearTalentsByPage rewrite the stored list and push the derived set to the client through
 * syncTalents. Players that are not a PlayerExtension read as having nothing, and writes to them
 * do nothing.
 */
package com.example.template.talent;

import com.example.template.extension.PlayerExtension;
import com.example.template.network.NetworkHandler;
import com.example.template.network.TalentSyncPacket;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_1657;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_3222;

public class TalentData {
    public static final String TALENT_TAG = "template_mod_talent_nodes";

    /**
     * Counts derived IDs whose registry node has this type. IDs the registry does not know are
     * skipped.
     */
    public static int getTalentLevel(class_1657 player, TalentType type) {
        Set<String> unlocked = getUnlockedNodes(player);
        int level = 0;
        for (String nodeId : unlocked) {
            TalentNode node = TalentTreeRegistry.getNode(nodeId);
            if (node != null && node.getType() == type) {
                level++;
            }
        }
        return level;
    }

    /**
     * Adds up getValue over matching nodes; for example, nodes worth 0.1 and 0.2 give about 0.3.
     * The result is 0 when none match.
     */
    public static float getTalentValue(class_1657 player, TalentType type) {
        Set<String> unlocked = getUnlockedNodes(player);
        float value = 0;
        for (String nodeId : unlocked) {
            TalentNode node = TalentTreeRegistry.getNode(nodeId);
            if (node != null && node.getType() == type) {
                value += node.getValue();
            }
        }
        return value;
    }

    public static boolean hasTalent(class_1657 player, TalentType type) {
        return getTalentLevel(player, type) > 0;
    }

    public static int getUnlockedCount(class_1657 player) {
        return getUnlockedNodes(player).size();
    }

    /**
     * Counts only IDs the registry resolves to this page, so unknown IDs are not counted here,
     * although getUnlockedCount does include them.
     */
    public static int getUnlockedCountByPage(class_1657 player, int page) {
        int count = 0;
        Set<String> unlocked = getUnlockedNodes(player);
        for (String nodeId : unlocked) {
            TalentNode node = TalentTreeRegistry.getNode(nodeId);
            if (node != null && node.getPage() == page) {
                count++;
            }
        }
        return count;
    }

    public static Set<String> getUnlockedNodes(class_1657 player) {
        // The HashSet collapses duplicate stored IDs and a root that is both stored and implied
        // into one entry.
        Set<String> nodes = new HashSet<>();
        if (player instanceof PlayerExtension ext) {
            class_2487 data = ext.getPersistentData();
            // 9 = 列表标签, 8 = 字符串标签
            if (data.method_10573(TALENT_TAG, 9)) {
                class_2499 list = data.method_10554(TALENT_TAG, 8);
                for (int i = 0; i < list.size(); i++) {
                    String nodeId = list.method_10608(i);
                    nodes.add(nodeId);

                    // 第 1 页的终极节点已解锁时，视同该类型第 2 页的根节点也已解锁
                    var node = TalentTreeRegistry.getNode(nodeId);
                    if (node != null && node.getType().isUltimate() && node.getPage() == 1) {
                        // The implied root is added to the returned set but never written to
                        // storage. Clearing page 1 therefore removes it as well, while
                        // isNodeUnlocked and the sync packet both report it as unlocked.
                        nodes.add(TalentTreeRegistry.getPage2RootId(node.getType()));
                    }
                }
            }
        }
        return nodes;
    }

    public static boolean isNodeUnlocked(class_1657 player, String nodeId) {
        return getUnlockedNodes(player).contains(nodeId);
    }

    public static void unlockNode(class_3222 player, String nodeId) {
        if (player instanceof PlayerExtension ext) {
            class_2487 data = ext.getPersistentData();
            class_2499 list;
            if (data.method_10573(TALENT_TAG, 9)) {
                list = data.method_10554(TALENT_TAG, 8);
            } else {
                list = new class_2499();
            }

            // The duplicate scan reads the raw stored list rather than the derived set, so an
            // implied page-2 root can still be stored explicitly.
            boolean alreadyHas = false;
            for (int i = 0; i < list.size(); i++) {
                if (list.method_10608(i).equals(nodeId)) {
                    alreadyHas = true;
                    break;
                }
            }

            if (!alreadyHas) {
                list.add(class_2519.method_23256(nodeId));
                // The put is required when a new list was created above. Syncing only follows a
                // real change.
                data.method_10566(TALENT_TAG, list);
                syncTalents(player);
            }
        }
    }

    /**
     * 清除玩家指定天赋页的所有点亮节点
     */
    public static void clearTalentsByPage(class_3222 player, int page) {
        if (player instanceof PlayerExtension ext) {
            class_2487 data = ext.getPersistentData();
            if (data.method_10573(TALENT_TAG, 9)) {
                class_2499 list = data.method_10554(TALENT_TAG, 8);
                class_2499 newList = new class_2499();
                for (int i = 0; i < list.size(); i++) {
                    String nodeId = list.method_10608(i);
                    TalentNode node = TalentTreeRegistry.getNode(nodeId);
                    // IDs the registry cannot resolve are kept, since their page is unknown.
                    if (node == null || node.getPage() != page) {
                        newList.add(class_2519.method_23256(nodeId));
                    }
                }
                data.method_10566(TALENT_TAG, newList);
                // Syncs whenever the list tag exists, even if no entry was removed. Without the
                // tag there is no sync at all.
                syncTalents(player);
            }
        }
    }

    public static void syncTalents(class_3222 player) {
        // Sends the derived set, implied roots included, not the raw stored list.
        NetworkHandler.sendToPlayer(new TalentSyncPacket(getUnlockedNodes(player)), player);
    }
}
