// Stand-in for Fabric Loader's client launcher (Knot): reads fabric.mod.json, calls the entrypoints and runs the stand-in
// server and client in one process (the packets and menus between them), not the loader.
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import dev.architectury.event.CompoundEventResult;
import dev.architectury.event.events.common.InteractionEvent;
import dev.architectury.networking.NetworkManager;
import dev.architectury.registry.menu.MenuRegistry;

import io.netty.buffer.Unpooled;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.Consumer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public final class KnotClient {
    private static KnotClient instance;
    public final MinecraftServer server;
    public final class_310 client;
    /** The server player this client plays as. */
    public class_3222 player;
    private int nextSyncId = 1;

    private KnotClient() {
        // Reads a single fabric.mod.json from the classpath, whereas Fabric Loader discovers every
        // mod's metadata.
        JsonObject mod = readModJson();
        System.out.println("Loading mod " + mod.get("id").getAsString() + " " + mod.get("version").getAsString());
        for (ModInitializer init : entrypoints(mod, "main", ModInitializer.class)) init.onInitialize();
        this.server = new MinecraftServer();
        this.client = new class_310();
        NetworkManager.transport = new NetworkManager.Transport() {
            @Override public void toServer(class_2960 id, class_2540 buf) {
                NetworkManager.receive(NetworkManager.Side.C2S, id, new class_2540(buf.copy()), context(player));
            }
            @Override public void toPlayer(class_3222 to, class_2960 id, class_2540 buf) {
                if (client.field_1724 != null && to.method_5667().equals(client.field_1724.method_5667()))
                    NetworkManager.receive(NetworkManager.Side.S2C, id, new class_2540(buf.copy()), context(client.field_1724));
            }
        };
        MenuRegistry.opener = this::openMenu;
        for (ClientModInitializer init : entrypoints(mod, "client", ClientModInitializer.class)) init.onInitializeClient();
    }

    /** Boots the mod once per process, as the game starts it. */
    public static synchronized KnotClient launch() {
        if (instance == null) instance = new KnotClient();
        return instance;
    }

    /** The client's player joins the server: the client gets its level and player, then the server takes the player in. */
    public class_3222 join(String name) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        class_638 world = new class_638(client, class_1937.field_25179);
        world.mirror = server.method_30002();
        client.method_1481(world, new class_746(client, world, profile));
        client.method_1507(null);
        player = server.joinPlayer(name);
        syncClient();
        return player;
    }

    /** Runs n game ticks: the server, then the client's copy of what the server sent, then the client. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tick();
            syncClient();
            client.method_1574();
        }
    }

    /** The player uses the item in a hand: on the client (the event, then Item.use), then the server does the same. */
    public class_1269 useItem(class_1268 hand) {
        syncClient();
        class_746 p = client.field_1724;
        CompoundEventResult<class_1799> event = InteractionEvent.RIGHT_CLICK_ITEM.invoker().click(p, hand);
        if (event.interruptsFurtherEvaluation() && !Boolean.TRUE.equals(event.value())) return class_1269.field_5814;
        if (!event.interruptsFurtherEvaluation() && !p.method_5998(hand).method_7960()) p.method_5998(hand).method_7909().method_7836(client.field_1687, p, hand);
        class_1269 result = server.useItem(player, hand);
        syncClient();
        return result;
    }

    // The server sends the player's level, position, inventory and state to its client.
    private void syncClient() {
        class_746 p = client.field_1724;
        if (p == null || player == null) return;
        if (player.method_31481()) player = server.method_3760().method_14602(player.method_5667());
        if (player == null) return;
        if (!client.field_1687.method_27983().equals(player.method_37908().method_27983())) {
            class_638 world = new class_638(client, player.method_37908().method_27983());
            world.mirror = player.method_37908();
            client.field_1687 = world;
            p.method_51502(world);
        }
        if (player.field_7512 == player.field_7498 && p.field_7512 != p.field_7498) p.method_3137(); // the server closed the menu
        p.method_5808(player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454(), player.method_36455());
        class_1661 from = player.method_31548(), to = p.method_31548();
        // Overwrites every client slot with a copy of the server slot on each sync, where the game
        // sends only the slots that changed.
        for (int i = 0; i < from.method_5439(); i++) to.method_5447(i, from.method_5438(i).method_7972());
        to.field_7545 = from.field_7545;
        p.method_31549().field_7477 = player.method_31549().field_7477;
        p.method_6033(player.method_6032());
    }

    private NetworkManager.PacketContext context(class_1657 who) {
        return new NetworkManager.PacketContext() {
            @Override public class_1657 getPlayer() { return who; }
            // Runs the task at once on the calling thread, whereas Architectury's queue hands it
            // to the game's main thread.
            @Override public void queue(Runnable runnable) { runnable.run(); }
        };
    }

    // Server menu, the player's containerMenu, then (for this client's player) the client menu and its registered screen.
    private void openMenu(class_3222 who, class_3908 provider, Consumer<class_2540> extraData) {
        if (who.field_7512 != who.field_7498) who.method_7346();
        // Ids count up from 1 across all players and never wrap, whereas the game keeps a counter
        // per player that cycles from 1 to 100.
        int syncId = nextSyncId++;
        class_1703 menu = provider.createMenu(syncId, who.method_31548(), who);
        if (menu == null) return;
        who.field_7512 = menu;
        if (client.field_1724 == null || !who.method_5667().equals(client.field_1724.method_5667())) return;
        syncClient();
        class_746 p = client.field_1724;
        class_3917<?> type = menu.method_17358();
        class_1703 clientMenu;
        if (type instanceof MenuRegistry.ExtendedMenuType<?> extended) {
            class_2540 buf = new class_2540(Unpooled.buffer());
            extraData.accept(buf);
            clientMenu = extended.create(syncId, p.method_31548(), buf);
        } else {
            clientMenu = type.method_17434(syncId, p.method_31548());
        }
        p.field_7512 = clientMenu;
        for (int i = 0; i < Math.min(menu.field_7761.size(), clientMenu.field_7761.size()); i++) clientMenu.field_7761.get(i).method_7673(menu.field_7761.get(i).method_7677().method_7972()); // syncState
        menu.method_7596(new class_1712() {
            @Override public void method_7635(class_1703 handler, int slotId, class_1799 stack) {
                if (slotId < clientMenu.field_7761.size()) clientMenu.field_7761.get(slotId).method_7673(stack.method_7972());
            }
        });
        client.serverLink = new class_310.ServerLink() {
            @Override public void clickSlot(int id, int slotId, int button, class_1713 actionType) {
                if (who.field_7512.field_7763 == id) { who.field_7512.method_7593(slotId, button, actionType, who); who.field_7512.method_7623(); }
            }
            @Override public void closeMenu(int id) { if (who.field_7512.field_7763 == id) who.method_7346(); }
        };
        client.method_1507(MenuRegistry.createScreen(type, clientMenu, p.method_31548(), provider.method_5476()));
    }

    private static JsonObject readModJson() {
        try (Reader r = new InputStreamReader(KnotClient.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("fabric.mod.json not found on the classpath", e);
        }
    }

    private static <T> java.util.List<T> entrypoints(JsonObject mod, String name, Class<T> type) {
        java.util.List<T> out = new java.util.ArrayList<>();
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        if (entrypoints == null || !entrypoints.has(name)) return out;
        for (JsonElement e : entrypoints.getAsJsonArray(name)) {
            // Takes the whole value as a class name with a no-argument constructor and ignores an
            // object's adapter key; Fabric's default adapter also accepts Class::member
            // references.
            String cls = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
            try {
                out.add(type.cast(Class.forName(cls).getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException("cannot create entrypoint " + cls, ex);
            }
        }
        return out;
    }

    /** The start: boots the mod, one player joins, a few ticks, prints what happened, exits. */
    public static void main(String[] args) {
        // Fabric's KnotClient main hands control to the game and does not exit on its own.
        KnotClient game = launch();
        class_3222 p = game.join("Player");
        game.tick(40);
        System.out.println("Levels: " + game.server.method_29435());
        System.out.println("Joined: " + p.method_5477().getString() + " in " + p.method_37908().method_27983().method_29177()
                + ", saved NBT " + p.method_5647(new class_2487()));
        System.out.println("Ticks run: " + game.server.method_3780() + ", client screen: " + game.client.field_1755);
        System.exit(0);
    }
}
