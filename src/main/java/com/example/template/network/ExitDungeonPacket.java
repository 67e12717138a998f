/*
 * Empty signal that asks for the sending player to leave a dungeon. decode just builds a new
 * instance, and the queued task passes the player to CommonClass.returnFromDungeon when it is a
 * class_3222, ignoring any other player type.
 */
package com.example.template.network;

import com.example.template.CommonClass;

import dev.architectury.networking.NetworkManager;

import java.util.function.Supplier;

import net.minecraft.class_1657;
import net.minecraft.class_2540;
import net.minecraft.class_3222;

public class ExitDungeonPacket {
    public static void encode(ExitDungeonPacket pkt, class_2540 buf) {}

    public static ExitDungeonPacket decode(class_2540 buf) {
        return new ExitDungeonPacket();
    }

    public static void apply(ExitDungeonPacket pkt, Supplier<NetworkManager.PacketContext> context) {
        context.get().queue(() -> {
            class_1657 rawPlayer = context.get().getPlayer();
            if (rawPlayer instanceof class_3222) {
                CommonClass.returnFromDungeon((class_3222) rawPlayer);
            }
        });
    }
}
