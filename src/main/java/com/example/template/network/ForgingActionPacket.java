/*
 * Relays a forging action from the player's open ForgingTableMenu to
 * CommonClass.processForgingAction. The packet carries a block position and an action code. The
 * queued task acts only when the player's field_7512 is a ForgingTableMenu whose block entity sits
 * at that same position, so a packet naming any other position is dropped.
 */
package com.example.template.network;

import com.example.template.CommonClass;
import com.example.template.block.entity.ForgingTableBlockEntity;
import com.example.template.block.menu.ForgingTableMenu;

import dev.architectury.networking.NetworkManager;

import java.util.function.Supplier;

import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_3222;

public class ForgingActionPacket {
    private final class_2338 pos;
    /**
     * Action code passed unchanged to processForgingAction.
     */
    private final int actionType;

    public ForgingActionPacket(class_2338 pos, int actionType) {
        this.pos = pos;
        this.actionType = actionType;
    }

    /**
     * Unlike the static encoders elsewhere in this package, this one is an instance method. It
     * writes the position before the int, matching the read order in decode.
     */
    public void encode(class_2540 buf) {
        buf.method_10807(this.pos);
        buf.writeInt(this.actionType);
    }

    public static ForgingActionPacket decode(class_2540 buf) {
        // Java evaluates arguments left to right, so the position is read before the action code,
        // mirroring encode.
        return new ForgingActionPacket(buf.method_10811(), buf.readInt());
    }

    public static void apply(ForgingActionPacket packet, Supplier<NetworkManager.PacketContext> contextSupplier) {
        NetworkManager.PacketContext context = contextSupplier.get();
        context.queue(() -> {
            class_3222 player = (class_3222) context.getPlayer();
            if (player.field_7512 instanceof ForgingTableMenu) {
                ForgingTableMenu menu = (ForgingTableMenu) player.field_7512;
                ForgingTableBlockEntity be = menu.getBlockEntity();
                // Simple verification
                if (be.method_11016().equals(packet.pos)) {
                    CommonClass.processForgingAction(player, be, packet.actionType);
                }
            }
        });
    }
}
