/*
 * Carries no payload: encode writes nothing and decode builds a fresh instance, so receiving the
 * packet acts only as a signal. On apply, it queues work through the packet context that opens the
 * rune panel menu for the sending player, with a fixed title and a menu built from
 * ModMenuTypes.RUNE_PANEL_MENU.
 */
package com.example.template.network;

import com.example.template.ModMenuTypes;

import dev.architectury.networking.NetworkManager;
import dev.architectury.registry.menu.MenuRegistry;

import java.util.function.Supplier;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3908;

public class OpenRunePanelPacket {
    public OpenRunePanelPacket() {}

    public static void encode(OpenRunePanelPacket pkt, class_2540 buf) {}
    public static OpenRunePanelPacket decode(class_2540 buf) { return new OpenRunePanelPacket(); }

    public static void apply(OpenRunePanelPacket pkt, Supplier<NetworkManager.PacketContext> context) {
        // Queuing runs the menu opening on the game thread instead of the network thread.
        context.get().queue(() -> {
            class_1657 rawPlayer = context.get().getPlayer();
            // Senders that are not class_3222 get no menu.
            if (rawPlayer instanceof class_3222) {
                class_3222 serverPlayer = (class_3222) rawPlayer;
                MenuRegistry.openMenu(serverPlayer, new class_3908() {
                    @Override
                    public class_2561 method_5476() {
                        return class_2561.method_43470("符文玉板栏");
                    }

                    @Override
                    public class_1703 createMenu(int id, class_1661 inventory, class_1657 player) {
                        // The id and inventory come from openMenu and are passed straight to the
                        // registered menu type.
                        return ModMenuTypes.RUNE_PANEL_MENU.get().method_17434(id, inventory);
                    }
                });
            }
        });
    }
}
