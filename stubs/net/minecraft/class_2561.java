// Stand-in for Minecraft 1.20.1 Text (intermediary class_2561): plain state, not the game.
package net.minecraft;

import com.google.gson.*;

import java.util.*;

public interface class_2561 extends class_5348 {
    List<class_2561> method_10855(); // getSiblings
    class_5250 method_27661(); // copy
    class_5250 method_27662(); // copyContentOnly
    String getString();

    public static class_5250 method_43470(String p0) { return class_5250.literalText(p0); } // literal
    public static class_5250 method_43471(String p0) { return class_5250.translatableText(p0, new Object[0]); } // translatable
    public static class_5250 method_43469(String key, Object... args) { return class_5250.translatableText(key, args); } // translatable
    public static class_5250 method_43473() { return class_5250.literalText(""); } // empty

    public static class class_2562 { // Serializer
        private static final Gson GSON = new Gson();
        public static String method_10867(class_2561 p0) { return GSON.toJson(toTree(p0)); } // toJson
        public static class_5250 method_10877(String p0) { return p0 == null ? null : fromTree(JsonParser.parseString(p0)); } // fromJson

        static JsonElement toTree(class_2561 t) {
            JsonObject o = new JsonObject();
            class_5250 m = t instanceof class_5250 mt ? mt : class_2561.method_43470(t.getString());
            if (m.translationKey() != null) {
                o.addProperty("translate", m.translationKey());
                if (m.translationArgs().length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object a : m.translationArgs()) with.add(a instanceof class_2561 at ? toTree(at) : new JsonPrimitive(String.valueOf(a)));
                    o.add("with", with);
                }
            } else o.addProperty("text", m.literalString());
            for (class_124 f : m.formattings()) {
                if (f.method_543()) o.addProperty("color", f.method_537());
                else if (f != class_124.field_1070) o.addProperty(switch (f) { case field_1051 -> "obfuscated"; case field_1067 -> "bold"; case field_1055 -> "strikethrough"; case field_1073 -> "underlined"; default -> "italic"; }, true);
            }
            if (!m.method_10855().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (class_2561 s : m.method_10855()) extra.add(toTree(s));
                o.add("extra", extra);
            }
            return o;
        }
        static class_5250 fromTree(JsonElement e) {
            if (e.isJsonPrimitive()) return class_2561.method_43470(e.getAsString());
            if (e.isJsonArray()) {
                class_5250 r = null;
                for (JsonElement c : e.getAsJsonArray()) { class_5250 t = fromTree(c); if (r == null) r = t; else r.method_10852(t); }
                // The game rejects an empty array with JsonParseException instead of giving empty
                // text.
                return r == null ? class_2561.method_43473() : r;
            }
            JsonObject o = e.getAsJsonObject();
            class_5250 r;
            if (o.has("translate")) {
                List<Object> args = new ArrayList<>();
                if (o.has("with")) for (JsonElement a : o.getAsJsonArray("with")) args.add(a.isJsonPrimitive() ? a.getAsString() : fromTree(a));
                r = class_2561.method_43469(o.get("translate").getAsString(), args.toArray());
            } else r = class_2561.method_43470(o.has("text") ? o.get("text").getAsString() : "");
            // Only named colors are read, so a hex color such as #FF0000, which the game accepts,
            // is dropped.
            if (o.has("color")) { class_124 c = class_124.method_533(o.get("color").getAsString()); if (c != null) r.method_27692(c); }
            String[][] mods = {{"bold", "field_1067"}, {"italic", "field_1056"}, {"underlined", "field_1073"}, {"strikethrough", "field_1055"}, {"obfuscated", "field_1051"}};
            for (String[] m : mods) if (o.has(m[0]) && o.get(m[0]).getAsBoolean()) r.method_27692(class_124.valueOf(m[1]));
            if (o.has("extra")) for (JsonElement x : o.getAsJsonArray("extra")) r.method_10852(fromTree(x));
            return r;
        }
    }
}
