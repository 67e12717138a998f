// Stand-in for SpongePowered Mixin: the weaver that applies the mod's mixins at class load, on ASM (agent entry).
package org.spongepowered.asm.weaver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/** Reads the mixin configs that each fabric.mod.json names, with their refmaps, and registers the weaver. */
public final class MixinAgent {
    public static void premain(String args, Instrumentation inst) {
        MixinTransformer transformer = new MixinTransformer();
        try {
            Enumeration<URL> mods = ClassLoader.getSystemResources("fabric.mod.json");
            while (mods.hasMoreElements()) {
                JsonObject mod = readJson(mods.nextElement()).getAsJsonObject();
                if (!mod.has("mixins")) continue;
                for (JsonElement e : mod.getAsJsonArray("mixins")) {
                    // The environment of an object entry is ignored, so every listed config is
                    // loaded, while Fabric Loader skips a config meant for the other side.
                    String config = e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString() : e.getAsString();
                    readConfig(config, transformer);
                }
            }
        } catch (Throwable t) {
            System.err.println("[Mixin] could not read the mixin configs:");
            t.printStackTrace();
        }
        inst.addTransformer(transformer);
        for (Class<?> c : inst.getAllLoadedClasses()) {
            if (transformer.isTarget(c.getName().replace('.', '/')))
                System.err.println("[Mixin] " + c.getName() + " was loaded before the weaver started; its mixins are not applied");
        }
    }

    private static void readConfig(String config, MixinTransformer transformer) throws IOException {
        URL url = ClassLoader.getSystemResource(config);
        if (url == null) throw new IOException("mixin config " + config + " is not on the classpath");
        JsonObject json = readJson(url).getAsJsonObject();
        // Other config settings, such as required, minVersion and injectors, are ignored.
        String pkg = json.get("package").getAsString();
        Map<String, Map<String, String>> refmap = new HashMap<>();
        if (json.has("refmap")) {
            String name = json.get("refmap").getAsString();
            URL ref = ClassLoader.getSystemResource(name);
            if (ref == null) throw new IOException("refmap " + name + " of " + config + " is not on the classpath");
            JsonObject mappings = readJson(ref).getAsJsonObject().getAsJsonObject("mappings");
            for (Map.Entry<String, JsonElement> m : mappings.entrySet()) {
                Map<String, String> entries = new HashMap<>();
                for (Map.Entry<String, JsonElement> e : m.getValue().getAsJsonObject().entrySet())
                    entries.put(e.getKey(), e.getValue().getAsString());
                refmap.put(m.getKey(), entries);
            }
        }
        // The stand-in runs client and server in one JVM, so client mixins apply too
        for (String key : new String[] {"mixins", "client"}) {
            if (!json.has(key)) continue;
            // A config's server array is never read, though Mixin applies it on a dedicated
            // server.
            for (JsonElement e : json.getAsJsonArray(key)) {
                String name = (pkg + "." + e.getAsString()).replace('.', '/');
                try (InputStream in = ClassLoader.getSystemResourceAsStream(name + ".class")) {
                    if (in == null) throw new IOException("mixin " + name + " of " + config + " is not on the classpath");
                    transformer.register(name, in.readAllBytes(), refmap.getOrDefault(name, Map.of()));
                } catch (Throwable t) {
                    System.err.println("[Mixin] could not register mixin " + name + ":");
                    t.printStackTrace();
                }
            }
        }
    }

    private static JsonElement readJson(URL url) throws IOException {
        try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r);
        }
    }
}
