/*
 * Has the same empty-signal shape as ArcaneGodFireballPacket and calls the same handler,
 * handleArcaneGodFire, so either packet triggers identical behaviour.
 */
package com.example.template.network;

import com.example.template.talent.TalentEventHandler;

import dev.architectury.networking.NetworkManager;

import java.util.function.Supplier;

import net.minecraft.class_1657;
import net.minecraft.class_2540;
import net.minecraft.class_3222;

public class ArcaneGodSkillPacket {
    // This packet has no data, just a signal
    public static void encode(ArcaneGodSkillPacket pkt, class_2540 buf) {}
    public static ArcaneGodSkillPacket decode(class_2540 buf) { return new ArcaneGodSkillPacket(); }
    
    public static void apply(ArcaneGodSkillPacket pkt, Supplier<NetworkManager.PacketContext> context) {
        // The handler runs inside the queued task rather than directly in apply, and getPlayer is
        // read there; a player that is not a class_3222 is ignored.
        context.get().queue(() -> {
            class_1657 rawPlayer = context.get().getPlayer();
            if (rawPlayer instanceof class_3222) {
                TalentEventHandler.handleArcaneGodFire((class_3222) rawPlayer);
            }
        });
    }
}
