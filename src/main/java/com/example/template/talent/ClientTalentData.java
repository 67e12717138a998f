/*
 * Keeps one static set of unlocked node ids that each sync replaces whole; callers read it as an
 * unmodifiable view, a membership test or a per-type count resolved through TalentTreeRegistry.
 */
package com.example.template.talent;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 客户端保存的天赋节点副本，由 TalentSyncPacket 同步。
 */
public class ClientTalentData {
    private static Set<String> unlockedNodes = new HashSet<>();

    public static void setUnlockedNodes(Set<String> nodes) {
        // Copies the argument, so later edits to the caller's set don't show here; a null set
        // throws.
        unlockedNodes = new HashSet<>(nodes);
    }

    public static Set<String> getUnlockedNodes() {
        return Collections.unmodifiableSet(unlockedNodes);
    }

    public static boolean isNodeUnlocked(String nodeId) {
        return unlockedNodes.contains(nodeId);
    }

    public static int getTalentLevel(TalentType type) {
        int level = 0;
        for (String nodeId : unlockedNodes) {
            TalentNode node = TalentTreeRegistry.getNode(nodeId);
            if (node != null && node.getType() == type) {
                level++;
            }
        }
        return level;
    }
}
