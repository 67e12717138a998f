/*
 * Carries an empty signal: encode writes nothing and decode just builds a fresh instance, so the
 * packet's arrival is the whole message. On receipt, apply queues a task that passes the sending
 * player to TalentEventHandler.handleArcaneGodFire.
 */
package com.example.template.network;

import com.example.template.talent.TalentEventHandler;

import dev.architectury.networking.NetworkManager;

import java.util.function.Supplier;

import net.minecraft.class_1657;
import net.minecraft.class_2540;
import net.minecraft.class_3222;

public class ArcaneGodFireballPacket {

    public static void encode(ArcaneGodFireballPacket pkt, class_2540 buf) {}

    public static ArcaneGodFireballPacket decode(class_2540 buf) {
        return new ArcaneGodFireballPacket();
    }

    public static void apply(ArcaneGodFireballPacket pkt, Supplier<NetworkManager.PacketContext> context) {
        // Ensure we are on the server thread
        context.get().queue(() -> {
            class_1657 rawPlayer = context.get().getPlayer();
            // Only a class_3222 player reaches the handler; any other player type is skipped
            // silently.
            if (rawPlayer instanceof class_3222) {
                class_3222 player = (class_3222) rawPlayer;
                TalentEventHandler.handleArcaneGodFire(player);
            }
        });
    }
}
