// Stand-in for Architectury API 9 NetworkChannel: message classes encoded into buffers and sent through NetworkManager, not the library.
package dev.architectury.networking;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public final class NetworkChannel {
    private final class_2960 id;
    private final Map<Class<?>, MessageInfo<?>> messages = new HashMap<>();

    private NetworkChannel(class_2960 id) {
        this.id = id;
    }

    public static NetworkChannel create(class_2960 id) {
        return new NetworkChannel(id);
    }

    /** Registers a message type; its handler receives packets travelling either way. */
    public <T> void register(Class<T> type, BiConsumer<T, class_2540> encoder, Function<class_2540, T> decoder,
                             BiConsumer<T, Supplier<NetworkManager.PacketContext>> messageConsumer) {
        // This stub names the packet by registration index, so ids match only if both sides
        // register types in the same order; Architectury derives the suffix from the message class
        // name.
        class_2960 packetId = new class_2960(id.method_12836(), id.method_12832() + "/" + messages.size());
        messages.put(type, new MessageInfo<>(packetId, encoder));
        NetworkManager.NetworkReceiver receiver = (buf, context) -> messageConsumer.accept(decoder.apply(buf), () -> context);
        // This stub registers both directions in every environment, whereas Architectury registers
        // the S2C receiver only on the client.
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, packetId, receiver);
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, packetId, receiver);
    }

    public <T> void sendToServer(T message) {
        MessageInfo<T> info = info(message);
        NetworkManager.sendToServer(info.packetId(), info.encode(message));
    }

    public <T> void sendToPlayer(class_3222 player, T message) {
        MessageInfo<T> info = info(message);
        NetworkManager.sendToPlayer(player, info.packetId(), info.encode(message));
    }

    @SuppressWarnings("unchecked")
    private <T> MessageInfo<T> info(T message) {
        MessageInfo<T> info = (MessageInfo<T>) messages.get(message.getClass());
        if (info == null) throw new IllegalArgumentException("Unknown message type " + message.getClass().getName() + " on channel " + id);
        return info;
    }

    private record MessageInfo<T>(class_2960 packetId, BiConsumer<T, class_2540> encoder) {
        class_2540 encode(T message) {
            class_2540 buf = new class_2540(Unpooled.buffer());
            encoder.accept(message, buf);
            return buf;
        }
    }
}
