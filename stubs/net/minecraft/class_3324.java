// Stand-in for Minecraft 1.20.1 PlayerManager (intermediary class_3324): plain state, not the game.
package net.minecraft;

import java.util.*;
import dev.architectury.event.events.common.PlayerEvent;

public class class_3324 {
    private final net.minecraft.server.MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();
    private final Map<UUID, class_2487> savedPlayers = new HashMap<>(); // the world's playerdata: a leaving player's NBT, read back when it joins again
    public class_3324(net.minecraft.server.MinecraftServer server) { this.server = server; }
    public class_3222 method_14602(UUID uuid) { for (class_3222 p : players) if (uuid.equals(p.method_5667())) return p; return null; } // getPlayer
    // A player joins: it enters its level and PlayerEvent.PLAYER_JOIN fires.
    public void method_14570(class_3222 player) { // onPlayerConnect
        class_2487 saved = savedPlayers.get(player.method_5667());
        if (saved != null) player.method_5651(saved.method_10553()); // loadPlayerData
        players.add(player);
        ((class_3218) player.method_37908()).addPlayer(player);
        PlayerEvent.PLAYER_JOIN.invoker().join(player);
    }
    public void method_14611(class_3222 player) { savedPlayers.put(player.method_5667(), player.method_5647(new class_2487())); players.remove(player); player.method_37908().removeEntity(player); } // remove
    // Respawn: a new player in the overworld at its spawn, restoreFrom(old, alive), then PLAYER_CLONE and PLAYER_RESPAWN.
    public class_3222 method_14556(class_3222 old, boolean alive) { // respawnPlayer
        players.remove(old);
        old.method_37908().removeEntity(old);
        old.method_31472(); // discarded, as the game removes the old player
        class_3218 world = server.method_30002();
        class_3222 player = new class_3222(server, world, old.method_7334());
        player.method_14203(old, alive);
        class_2338 spawn = world.method_43126();
        player.method_5808(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0.0f, 0.0f);
        PlayerEvent.PLAYER_CLONE.invoker().clone(old, player, alive);
        world.addPlayer(player);
        players.add(player);
        PlayerEvent.PLAYER_RESPAWN.invoker().respawn(player, alive);
        return player;
    }
}
