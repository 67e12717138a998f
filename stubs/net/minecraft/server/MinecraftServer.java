// Stand-in for Minecraft 1.20.1 MinecraftServer: plain state, not the game.
// Levels (the overworld and one per data/<ns>/dimension/<name>.json on the classpath), players, commands, loot tables and the tick.
package net.minecraft.server;

import net.minecraft.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;
import java.util.jar.*;
import java.util.stream.Stream;
import com.google.gson.*;

public class MinecraftServer implements Executor {
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324(this);
    private final class_3485 structureTemplateManager = new class_3485();
    private final class_60 lootManager = new class_60();
    private final class_2170 commandManager;
    private int ticks;

    // Starts the stand-in server: levels, then commands (CommandRegistrationEvent), then loot tables (LootEvent.MODIFY_LOOT_TABLE).
    public MinecraftServer() {
        worlds.put(class_1937.field_25179, new class_3218(this, class_1937.field_25179, class_2874.OVERWORLD));
        // Levels come from dimension JSON found on the classpath; the game builds them from the
        // dimension registry of the save and its data packs.
        for (Map.Entry<String, String> e : findDataFiles("dimension").entrySet()) loadDimension(new class_2960(e.getKey()), e.getValue());
        commandManager = new class_2170(class_2170.class_5364.field_25421, new class_7157());
        lootManager.build();
    }

    // --- levels ---
    public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); } // getWorld
    public class_3218 method_30002() { return worlds.get(class_1937.field_25179); } // getOverworld
    public Set<class_5321<class_1937>> method_29435() { return Collections.unmodifiableSet(worlds.keySet()); } // getWorldRegistryKeys

    // data/<ns>/<folder>/<path>.json on the classpath: <ns>:<path> -> json text
    public static Map<String, String> findDataFiles(String folder) {
        Map<String, String> out = new TreeMap<>();
        Set<String> roots = new LinkedHashSet<>();
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader() != null ? Thread.currentThread().getContextClassLoader() : MinecraftServer.class.getClassLoader();
            for (URL url : Collections.list(cl.getResources("data"))) roots.add(url.toString());
        } catch (IOException ignored) { }
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) if (!entry.isEmpty()) roots.add(new File(entry).toURI().toString());
        for (String root : roots) {
            try {
                URI uri = URI.create(root);
                if (root.startsWith("jar:")) scanJar(new File(URI.create(root.substring(4, root.indexOf("!/")))), folder, out);
                else if ("file".equals(uri.getScheme())) {
                    File f = new File(uri);
                    if (f.isFile() && f.getName().endsWith(".jar")) scanJar(f, folder, out);
                    else if (f.isDirectory()) scanDir(f.getName().equals("data") ? f.toPath() : f.toPath().resolve("data"), folder, out);
                }
            } catch (Exception ignored) { }
        }
        return out;
    }
    private static void scanDir(Path data, String folder, Map<String, String> out) throws IOException {
        if (!Files.isDirectory(data)) return;
        try (Stream<Path> s = Files.list(data)) {
            for (Path ns : (Iterable<Path>) s::iterator) {
                Path dir = ns.resolve(folder);
                if (!Files.isDirectory(dir)) continue;
                try (Stream<Path> files = Files.walk(dir)) {
                    for (Path p : (Iterable<Path>) files::iterator) {
                        if (!p.toString().endsWith(".json")) continue;
                        String path = dir.relativize(p).toString().replace(File.separatorChar, '/');
                        out.putIfAbsent(ns.getFileName() + ":" + path.substring(0, path.length() - 5), Files.readString(p, StandardCharsets.UTF_8));
                    }
                }
            }
        }
    }
    private static void scanJar(File jar, String folder, Map<String, String> out) throws IOException {
        try (JarFile jf = new JarFile(jar)) {
            for (JarEntry e : Collections.list(jf.entries())) {
                String[] parts = e.getName().split("/", 4);
                if (parts.length == 4 && parts[0].equals("data") && parts[2].equals(folder) && parts[3].endsWith(".json"))
                    try (InputStream in = jf.getInputStream(e)) { out.putIfAbsent(parts[1] + ":" + parts[3].substring(0, parts[3].length() - 5), new String(in.readAllBytes(), StandardCharsets.UTF_8)); }
            }
        }
    }
    private void loadDimension(class_2960 id, String json) {
        class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, id);
        if (worlds.containsKey(key)) return;
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        class_2874 type = dimensionType(o.has("type") ? o.get("type").getAsString() : "minecraft:overworld");
        class_3218 world = new class_3218(this, key, type);
        JsonObject gen = o.has("generator") ? o.getAsJsonObject("generator") : null;
        // Only a settings.biome entry is read, so other generator kinds set no biome here, while
        // the game builds each generator's own biome source.
        if (gen != null && gen.has("settings") && gen.get("settings").isJsonObject() && gen.getAsJsonObject("settings").has("biome"))
            world.setBiome(class_1959.key(new class_2960(gen.getAsJsonObject("settings").get("biome").getAsString())));
        worlds.put(key, world);
    }
    private static class_2874 dimensionType(String typeId) {
        class_2960 id = new class_2960(typeId);
        if (id.method_12836().equals("minecraft")) {
            switch (id.method_12832()) {
                case "the_nether", "the_end": return new class_2874(0, 256, false);
                default: return class_2874.OVERWORLD;
            }
        }
        String res = "data/" + id.method_12836() + "/dimension_type/" + id.method_12832() + ".json";
        try (InputStream in = MinecraftServer.class.getClassLoader().getResourceAsStream(res)) {
            if (in == null) return class_2874.OVERWORLD;
            JsonObject t = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // Absent fields get defaults, and a missing or unreadable file gives the overworld
            // type; the game's codec requires min_y, height and has_skylight, and a dimension
            // naming an unknown type fails to load.
            return new class_2874(t.has("min_y") ? t.get("min_y").getAsInt() : -64, t.has("height") ? t.get("height").getAsInt() : 384,
                    !t.has("has_skylight") || t.get("has_skylight").getAsBoolean());
        } catch (IOException e) { return class_2874.OVERWORLD; }
    }

    // --- managers ---
    public class_3324 method_3760() { return playerManager; } // getPlayerManager
    public class_60 method_3857() { return lootManager; } // getLootManager
    public class_3485 method_27727() { return structureTemplateManager; } // getStructureTemplateManager

    // --- tick and tasks ---
    public int method_3780() { return ticks; } // getTicks
    /**
     * Counts the tick and ticks each level, nothing more; the game's tick also runs scheduled
     * functions, updates player latency and autosaves.
     */
    public void method_3748(BooleanSupplier shouldKeepTicking) { ticks++; for (class_3218 w : new ArrayList<>(worlds.values())) w.method_18765(shouldKeepTicking); } // tick
    public void tick() { method_3748(() -> true); }
    @Override public void execute(Runnable task) { task.run(); } // the stand-in runs on one thread: a task runs at once

    // --- players (stand-in entry points) ---
    // A player joins the overworld at its spawn (PlayerEvent.PLAYER_JOIN).
    public class_3222 joinPlayer(String name) {
        class_3218 world = method_30002();
        class_3222 player = new class_3222(this, world, new com.mojang.authlib.GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name));
        class_2338 spawn = world.method_43126();
        player.method_5808(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0.0f, 0.0f);
        playerManager.method_14570(player);
        return player;
    }
    public class_3222 respawnPlayer(class_3222 old) { return playerManager.method_14556(old, false); }

    // --- player actions (stand-in entry points; see class_3225) ---
    public class_1269 useItem(class_3222 player, class_1268 hand) { return new class_3225(player).method_14256(player, player.method_37908(), player.method_5998(hand), hand); }
    public class_1269 useOnBlock(class_3222 player, class_1268 hand, class_2338 pos, class_2350 face) {
        return new class_3225(player).method_14262(player, player.method_37908(), player.method_5998(hand), hand, new class_3965(class_243.method_24953(pos), face, pos, false));
    }
    public class_1269 leftClickBlock(class_3222 player, class_2338 pos, class_2350 face) { return new class_3225(player).leftClickBlock(pos, face); }
    public boolean breakBlock(class_3222 player, class_2338 pos) { return new class_3225(player).method_14266(pos); }

    // --- commands ---
    // A command line typed by someone with this source (leading '/' optional); the command's result, or 0 on an error sent to the source.
    public int runCommand(class_2168 source, String line) { return commandManager.method_44252(source, line); }
    public class_2168 commandSourceOf(class_3222 player, int permissionLevel) { return new class_2168(this, (class_3218) player.method_37908(), player, permissionLevel, player.method_5477().getString()); }
}
