// Stand-in for Architectury API 9 NetworkManager: packet receivers by id, and a hook through which the game carries packets, not the library.
package dev.architectury.networking;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1657;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public final class NetworkManager {
    public enum Side { S2C, C2S }

    /** Given to a receiver; made by the stand-in game on the receiving side. */
    public interface PacketContext {
        /** The sending server player on the server; the client player on the client. */
        class_1657 getPlayer();

        /** Runs the task on the receiving side's game thread. */
        void queue(Runnable runnable);
    }

    @FunctionalInterface
    public interface NetworkReceiver {
        void receive(class_2540 buf, PacketContext context);
    }

    /** Hook set by the stand-in game: carries a buffer to the other side, which then calls {@link #receive}. */
    public interface Transport {
        void toServer(class_2960 id, class_2540 buf);

        void toPlayer(class_3222 player, class_2960 id, class_2540 buf);
    }

    /** Null until a game is running. */
    public static Transport transport;

    private static final Map<Side, Map<class_2960, NetworkReceiver>> RECEIVERS = new EnumMap<>(Side.class);

    public static void registerReceiver(Side side, class_2960 id, NetworkReceiver receiver) {
        RECEIVERS.computeIfAbsent(side, s -> new HashMap<>()).put(id, receiver);
    }

    public static void sendToServer(class_2960 id, class_2540 buf) {
        transport().toServer(id, buf);
    }

    public static void sendToPlayer(class_3222 player, class_2960 id, class_2540 buf) {
        transport().toPlayer(player, id, buf);
    }

    /** Called by the stand-in game on the receiving side ({@code side} is the direction the packet travelled). */
    public static void receive(Side side, class_2960 id, class_2540 buf, PacketContext context) {
        NetworkReceiver receiver = RECEIVERS.getOrDefault(side, Map.of()).get(id);
        if (receiver == null) throw new IllegalStateException("No " + side + " receiver for packet " + id);
        receiver.receive(buf, context);
    }

    private static Transport transport() {
        if (transport == null) throw new IllegalStateException("NetworkManager.transport is not set: no stand-in game is running");
        return transport;
    }
}
