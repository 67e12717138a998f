// Stand-in for Minecraft 1.20.1 Language (intermediary class_2477): reads assets/<ns>/lang/en_us.json from the classpath, not the game.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

public class class_2477 {
    // The few vanilla en_us lines that the stand-in game itself shows (item tooltips); the game's own lang file is not on this classpath.
    private static final Map<String, String> VANILLA = Map.ofEntries(
            Map.entry("item.modifiers.mainhand", "When in Main Hand:"), Map.entry("item.modifiers.offhand", "When in Off Hand:"),
            Map.entry("item.modifiers.head", "When on Head:"), Map.entry("item.modifiers.chest", "When on Body:"),
            Map.entry("item.modifiers.legs", "When on Legs:"), Map.entry("item.modifiers.feet", "When on Feet:"),
            Map.entry("attribute.modifier.plus.0", "+%s %s"), Map.entry("attribute.modifier.plus.1", "+%s%% %s"), Map.entry("attribute.modifier.plus.2", "+%s%% %s"),
            Map.entry("attribute.modifier.take.0", "-%s %s"), Map.entry("attribute.modifier.take.1", "-%s%% %s"), Map.entry("attribute.modifier.take.2", "-%s%% %s"),
            Map.entry("attribute.modifier.equals.0", "%s %s"), Map.entry("attribute.modifier.equals.1", "%s%% %s"), Map.entry("attribute.modifier.equals.2", "%s%% %s"),
            Map.entry("attribute.name.generic.armor", "Armor"), Map.entry("attribute.name.generic.armor_toughness", "Armor Toughness"),
            Map.entry("attribute.name.generic.attack_damage", "Attack Damage"), Map.entry("attribute.name.generic.attack_speed", "Attack Speed"),
            Map.entry("attribute.name.generic.attack_knockback", "Attack Knockback"), Map.entry("attribute.name.generic.knockback_resistance", "Knockback Resistance"),
            Map.entry("attribute.name.generic.max_health", "Max Health"), Map.entry("attribute.name.generic.movement_speed", "Speed"),
            Map.entry("attribute.name.generic.luck", "Luck"), Map.entry("attribute.name.generic.flying_speed", "Flying Speed"), Map.entry("attribute.name.generic.follow_range", "Mob Follow Range"),
            Map.entry("item.unbreakable", "Unbreakable"), Map.entry("item.durability", "Durability: %s / %s"), Map.entry("item.nbt_tags", "NBT: %s tag(s)"),
            Map.entry("item.dyed", "Dyed"), Map.entry("enchantment.level.1", "I"), Map.entry("enchantment.level.2", "II"), Map.entry("enchantment.level.3", "III"),
            Map.entry("enchantment.level.4", "IV"), Map.entry("enchantment.level.5", "V"));
    private static class_2477 instance;
    private final Map<String, String> translations = new HashMap<>(VANILLA);
    private final Set<String> loadedNamespaces = new HashSet<>();

    /**
     * The game hands back the instance it was given, which by default is loaded from its own en_us
     * file. This stub builds one lazily from whatever en_us files are on the classpath.
     */
    public static synchronized class_2477 method_10517() { if (instance == null) instance = new class_2477(); return instance; } // getInstance

    protected class_2477() { scanClasspath(); }

    public synchronized String method_48307(String key, String fallback) { // get(key, fallback)
        String v = translations.get(key);
        // A missing key makes every part of it that is a valid namespace load as one, so
        // "item.mymod.gem" also tries the "item" and "gem" namespaces.
        if (v == null) { for (String part : key.split("\\.")) if (class_2960.isNamespaceValid(part) && !part.isEmpty()) loadNamespace(part); v = translations.get(key); }
        // The title-casing differs from the game for names that are not plain title case, for
        // example "item.minecraft.tnt" gives "Tnt" where the game shows "TNT".
        if (v == null && key.matches("(item|block|entity)\\.minecraft\\.[a-z0-9_]+")) v = vanillaName(key.substring(key.lastIndexOf('.') + 1));
        return v != null ? v : fallback;
    }
    // The game's English name of a vanilla item, block or entity, which is its id in title case ("diamond_sword" -> "Diamond Sword").
    private static String vanillaName(String path) {
        StringBuilder sb = new StringBuilder();
        for (String w : path.split("_")) if (!w.isEmpty()) sb.append(sb.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        return sb.toString();
    }
    public String method_4679(String key) { return method_48307(key, key); } // get

    // Loads assets/<ns>/lang/en_us.json from every classpath root that has it.
    private void loadNamespace(String ns) {
        if (!loadedNamespaces.add(ns)) return;
        try {
            ClassLoader cl = Optional.ofNullable(Thread.currentThread().getContextClassLoader()).orElse(class_2477.class.getClassLoader());
            for (URL url : Collections.list(cl.getResources("assets/" + ns + "/lang/en_us.json"))) {
                try (InputStream in = url.openStream()) { load(in); }
            }
        } catch (IOException ignored) {}
    }
    private void load(InputStream in) throws IOException {
        JsonObject o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        // Values are stored as they are, while the game rewrites %d and %f style format tokens to
        // %s as it loads a lang file.
        for (Map.Entry<String, JsonElement> e : o.entrySet()) translations.put(e.getKey(), e.getValue().getAsString());
    }
    // Finds the namespaces under assets/ on the classpath (directories and jars).
    private void scanClasspath() {
        Set<String> namespaces = new TreeSet<>();
        List<String> roots = new ArrayList<>(Arrays.asList(System.getProperty("java.class.path", "").split(File.pathSeparator)));
        try {
            ClassLoader cl = Optional.ofNullable(Thread.currentThread().getContextClassLoader()).orElse(class_2477.class.getClassLoader());
            for (URL url : Collections.list(cl.getResources("assets"))) {
                if ("file".equals(url.getProtocol())) roots.add(new File(url.toURI()).getParentFile().getPath());
                else if ("jar".equals(url.getProtocol())) roots.add(url.getPath().replaceFirst("^file:", "").replaceFirst("!.*$", ""));
            }
        } catch (Exception ignored) {}
        for (String root : roots) {
            if (root.isEmpty()) continue;
            File f = new File(root);
            if (f.isDirectory()) {
                File[] dirs = new File(f, "assets").listFiles(File::isDirectory);
                if (dirs != null) for (File d : dirs) namespaces.add(d.getName());
            } else if (f.isFile() && root.endsWith(".jar")) {
                try (JarFile jar = new JarFile(f)) {
                    for (ZipEntry e : Collections.list(jar.entries())) {
                        String n = e.getName();
                        if (n.startsWith("assets/") && n.endsWith("/lang/en_us.json")) namespaces.add(n.split("/")[1]);
                    }
                } catch (IOException ignored) {}
            }
        }
        for (String ns : namespaces) loadNamespace(ns);
    }
}
