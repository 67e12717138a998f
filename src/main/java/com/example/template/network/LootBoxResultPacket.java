/*
 * Delivers a loot box outcome: the winning stack plus the full candidate list. The queued task
 * hands both to LootBoxClientHandler.handleResult. OpenLootBoxPacket builds it with 50 candidates,
 * and the winner is also stored at index 40.
 */
package com.example.template.network;

import com.example.template.client.LootBoxClientHandler;

import dev.architectury.networking.NetworkManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_1799;
import net.minecraft.class_2540;

public class LootBoxResultPacket {
    private final class_1799 winner;
    private final List<class_1799> candidates;

    public LootBoxResultPacket(class_1799 winner, List<class_1799> candidates) {
        this.winner = winner;
        this.candidates = candidates;
    }

    public static void encode(LootBoxResultPacket packet, class_2540 buf) {
        buf.method_10793(packet.winner);
        // The count is written before the stacks so decode knows how many to read; an empty list
        // encodes as just the winner and a zero.
        buf.writeInt(packet.candidates.size());
        for (class_1799 stack : packet.candidates) {
            buf.method_10793(stack);
        }
    }

    public static LootBoxResultPacket decode(class_2540 buf) {
        class_1799 winner = buf.method_10819();
        int size = buf.readInt();
        // Candidates are added in the order they were written, so index 40 on the receiving side
        // still holds the winner's entry.
        List<class_1799> candidates = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            candidates.add(buf.method_10819());
        }
        return new LootBoxResultPacket(winner, candidates);
    }

    public static void apply(LootBoxResultPacket packet, Supplier<NetworkManager.PacketContext> context) {
        context.get().queue(() -> LootBoxClientHandler.handleResult(packet.winner, packet.candidates));
    }
}
