// Stand-in for Minecraft 1.20.1 LootManager (intermediary class_60): plain state, not the game.
package net.minecraft;

import java.util.*;
import com.google.gson.*;
import dev.architectury.event.events.common.LootEvent;
import net.minecraft.server.MinecraftServer;

/**
 * Tables here are a map that build fills with fixed pools for listed entities and four class_39
 * ids plus any data-file tables, while block tables are made on first lookup; the game loads every
 * table, with weights, counts, conditions and functions, from data packs.
 */
public class class_60 {
    private final Map<class_2960, class_52> tables = new LinkedHashMap<>();

    public class_52 getLootTable(class_2960 id) { // getLootTable (method_367)
        class_52 t = tables.get(id);
        // Missing block tables are made here on demand from the block's item, one pool of one
        // roll; the game reads them from data files.
        if (t == null && id != null && id.method_12836().equals("minecraft") && id.method_12832().startsWith("blocks/")) t = buildBlockTable(id);
        return t == null ? class_52.field_948 : t;
    }

    // Builds the stand-in's vanilla tables (a simple pool each) and the data/<ns>/loot_tables files, and lets LootEvent.MODIFY_LOOT_TABLE add pools.
    public void build() {
        tables.clear();
        Map<String, class_1792[][]> entities = new LinkedHashMap<>();
        class_1792 bone = class_1802.field_8606, arrow = class_1802.field_8107, iron = class_1802.field_8620, gold = class_1802.field_8695,
                pearl = class_1802.field_8634, diamond = class_1802.field_8477, emerald = class_1802.field_8687, star = class_1802.field_8137, totem = class_1802.field_8288;
        for (String z : List.of("zombie", "husk", "drowned", "zombie_villager")) entities.put(z, new class_1792[][]{{iron}});
        for (String s : List.of("skeleton", "stray")) entities.put(s, new class_1792[][]{{bone}, {arrow}});
        entities.put("wither_skeleton", new class_1792[][]{{bone}});
        entities.put("creeper", new class_1792[][]{{gold}});
        entities.put("spider", new class_1792[][]{{bone}});
        entities.put("cave_spider", new class_1792[][]{{bone}});
        entities.put("enderman", new class_1792[][]{{pearl}});
        entities.put("witch", new class_1792[][]{{gold}});
        entities.put("pillager", new class_1792[][]{{arrow}});
        entities.put("evoker", new class_1792[][]{{totem}, {emerald}});
        entities.put("ravager", new class_1792[][]{{emerald}});
        entities.put("warden", new class_1792[][]{{diamond}});
        entities.put("wither", new class_1792[][]{{star}});
        entities.put("ender_dragon", new class_1792[][]{});
        for (Map.Entry<String, class_1792[][]> e : entities.entrySet()) {
            class_52.class_53 b = class_52.method_324().method_334(class_173.field_1173);
            for (class_1792[] pool : e.getValue()) b.method_336(pool(1, pool));
            put(new class_2960("minecraft", "entities/" + e.getKey()), b);
        }
        put(class_39.field_842, class_52.method_324().method_334(class_173.field_1179).method_336(pool(3, bone, iron, gold)));
        put(class_39.field_472, class_52.method_324().method_334(class_173.field_1179).method_336(pool(4, iron, gold, diamond, bone)));
        put(class_39.field_24046, class_52.method_324().method_334(class_173.field_1179).method_336(pool(5, gold, diamond, emerald, iron)));
        put(class_39.field_274, class_52.method_324().method_334(class_173.field_1179).method_336(pool(6, diamond, emerald, iron, gold)));
        for (Map.Entry<String, String> e : MinecraftServer.findDataFiles("loot_tables").entrySet()) put(new class_2960(e.getKey()), read(e.getValue()));
    }
    // A table file in its plain form: pools with rolls and item entries.
    private static class_52.class_53 read(String json) {
        class_52.class_53 b = class_52.method_324();
        // Only numeric rolls and each entry's name are read; weights, counts, conditions,
        // functions and non-item entries that the game's format supports are ignored, and a
        // number-provider object for rolls is not accepted.
        for (JsonElement p : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("pools")) {
            List<class_1792> items = new ArrayList<>();
            for (JsonElement e : p.getAsJsonObject().getAsJsonArray("entries")) items.add(class_7923.field_41178.method_10223(new class_2960(e.getAsJsonObject().get("name").getAsString())));
            b.method_336(pool(p.getAsJsonObject().get("rolls").getAsFloat(), items.toArray(new class_1792[0])));
        }
        return b;
    }
    private static class_55.class_56 pool(float rolls, class_1792... items) {
        class_55.class_56 p = class_55.method_347().method_352(class_44.method_32448(rolls));
        for (class_1792 item : items) if (item != null) p.method_351(class_77.method_411(item));
        return p;
    }
    private void put(class_2960 id, class_52.class_53 builder) {
        List<class_55> added = new ArrayList<>();
        LootEvent.MODIFY_LOOT_TABLE.invoker().modifyLootTable(this, id, added::add, true);
        class_52 base = builder.method_338();
        List<class_55> pools = new ArrayList<>(base.field_943); pools.addAll(added);
        tables.put(id, new class_52(base.field_940, pools));
    }
    private class_52 buildBlockTable(class_2960 id) {
        class_2960 blockId = new class_2960(id.method_12836(), id.method_12832().substring("blocks/".length()));
        class_2248 block = class_7923.field_41175.method_10223(blockId);
        class_1792 i = block == null ? null : block.method_8389();
        if (block == null || !blockId.equals(block.id()) || block.method_9564().method_26215() || i == null || i == class_1802.field_8162) return null;
        class_52.class_53 b = class_52.method_324().method_334(class_173.field_1172).method_336(pool(1, i));
        put(id, b);
        return tables.get(id);
    }
}
