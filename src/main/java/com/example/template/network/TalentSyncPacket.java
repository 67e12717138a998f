/*
 * Carries the set of unlocked talent node ids as a count followed by that many strings. On
 * receipt, the queued task passes the decoded set to ClientTalentData.setUnlockedNodes.
 */
package com.example.template.network;

import com.example.template.talent.ClientTalentData;

import dev.architectury.networking.NetworkManager;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.class_2540;

public class TalentSyncPacket {
    private final Set<String> unlockedNodes;

    public TalentSyncPacket(Set<String> unlockedNodes) {
        this.unlockedNodes = unlockedNodes;
    }

    public static void encode(TalentSyncPacket packet, class_2540 buf) {
        // The size goes first so decode knows how many strings follow; an empty set sends only a
        // zero.
        buf.writeInt(packet.unlockedNodes.size());
        for (String nodeId : packet.unlockedNodes) {
            buf.method_10814(nodeId);
        }
    }

    public static TalentSyncPacket decode(class_2540 buf) {
        int size = buf.readInt();
        // Because the ids are collected in a HashSet, duplicate ids collapse and the sender's
        // iteration order is not kept.
        Set<String> unlockedNodes = new HashSet<>();
        for (int i = 0; i < size; i++) {
            unlockedNodes.add(buf.method_19772());
        }
        return new TalentSyncPacket(unlockedNodes);
    }

    public static void apply(TalentSyncPacket packet, Supplier<NetworkManager.PacketContext> context) {
        context.get().queue(() -> {
            ClientTalentData.setUnlockedNodes(packet.unlockedNodes);
        });
    }
}
