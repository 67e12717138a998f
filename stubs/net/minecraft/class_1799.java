// Stand-in for Minecraft 1.20.1 ItemStack (intermediary class_1799): plain state, not the game.
package net.minecraft;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.*;
import java.util.function.Consumer;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((Void) null); // EMPTY
    public static final DecimalFormat field_24092 = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT)); // MODIFIER_FORMAT
    private final class_1792 item;
    private int count;
    private class_2487 nbt;

    private class_1799(Void unused) { this.item = null; }
    public class_1799(class_1935 item) { this(item, 1); }
    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
        if (this.item != null && this.item.method_7846()) method_7974(method_7919());
    }
    private class_1799(class_2487 tag) {
        this.item = class_7923.field_41178.method_10223(new class_2960(tag.method_10558("id")));
        this.count = tag.method_10571("Count");
        if (tag.method_10573("tag", 10)) this.nbt = tag.method_10562("tag").method_10553();
        if (method_7909().method_7846()) method_7974(method_7919());
    }
    public static class_1799 method_7915(class_2487 p0) { try { return new class_1799(p0); } catch (RuntimeException e) { return field_8037; } } // fromNbt
    public class_2487 method_7953(class_2487 p0) { // writeNbt
        p0.method_10582("id", class_7923.field_41178.method_10221(method_7909()).toString());
        p0.method_10567("Count", (byte) count);
        if (nbt != null) p0.method_10566("tag", nbt.method_10553());
        return p0;
    }

    public boolean method_7960() { return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0; } // isEmpty
    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; } // getItem
    public int method_7947() { return method_7960() ? 0 : count; } // getCount
    public void method_7939(int p0) { count = p0; } // setCount
    public void method_7933(int n) { method_7939(count + n); } // increment
    public void method_7934(int p0) { method_7933(-p0); } // decrement
    public int method_7914() { return method_7909().method_7882(); } // getMaxCount
    public class_1799 method_7971(int p0) { int i = Math.min(p0, method_7947()); class_1799 s = method_46651(i); method_7934(i); return s; } // split
    public class_1799 method_7972() { // copy
        if (method_7960()) return field_8037;
        class_1799 s = new class_1799(method_7909(), count);
        s.nbt = nbt == null ? null : nbt.method_10553();
        return s;
    }
    public class_1799 method_46651(int n) { if (method_7960()) return field_8037; class_1799 s = method_7972(); s.method_7939(n); return s; } // copyWithCount
    public boolean method_31574(class_1792 p0) { return method_7909() == p0; } // isOf
    public boolean method_31573(class_6862<class_1792> p0) { return p0.contains(method_7909()); } // isIn
    public boolean method_19267() { return method_7909().method_19263(); } // isFood
    public class_1814 method_7932() { return method_7909().method_7862(this); } // getRarity

    public boolean method_7985() { return !method_7960() && nbt != null && !nbt.method_33133(); } // hasNbt
    public class_2487 method_7969() { return nbt; } // getNbt
    public class_2487 method_7948() { if (nbt == null) nbt = new class_2487(); return nbt; } // getOrCreateNbt
    public void method_7980(class_2487 tag) { this.nbt = tag; if (method_7909().method_7846()) method_7974(method_7919()); } // setNbt
    public class_2487 method_7941(String key) { return nbt != null && nbt.method_10573(key, 10) ? nbt.method_10562(key) : null; } // getSubNbt
    public class_2487 method_7911(String key) { // getOrCreateSubNbt
        if (nbt != null && nbt.method_10573(key, 10)) return nbt.method_10562(key);
        class_2487 c = new class_2487();
        method_7959(key, c);
        return c;
    }
    public void method_7959(String key, class_2520 el) { method_7948().method_10566(key, el); } // setSubNbt

    public class_2561 method_7964() { // getName
        class_2487 display = method_7941("display");
        if (display != null && display.method_10573("Name", 8)) {
            // If the Name JSON parses to null, this stub keeps the tag and falls back to the item
            // name. The game also removes Name in that case, as it does on a parse error.
            try { class_5250 t = class_2561.class_2562.method_10877(display.method_10558("Name")); if (t != null) return t; }
            catch (RuntimeException e) { display.method_10551("Name"); }
        }
        return method_7909().method_7864(this);
    }
    public class_1799 method_7977(class_2561 p0) { // setCustomName
        class_2487 display = method_7911("display");
        if (p0 != null) display.method_10582("Name", class_2561.class_2562.method_10867(p0));
        else display.method_10551("Name");
        return this;
    }
    public boolean method_7938() { class_2487 d = method_7941("display"); return d != null && d.method_10573("Name", 8); } // hasCustomName

    public boolean method_7963() { // isDamageable
        if (method_7960() || method_7909().method_7841() <= 0) return false;
        return nbt == null || !nbt.method_10577("Unbreakable");
    }
    public boolean method_7986() { return method_7963() && method_7919() > 0; } // isDamaged
    public int method_7919() { return nbt == null ? 0 : nbt.method_10550("Damage"); } // getDamage
    public void method_7974(int d) { method_7948().method_10569("Damage", Math.max(0, d)); } // setDamage
    public int method_7936() { return method_7909().method_7841(); } // getMaxDamage
    public boolean method_7970(int p0, class_5819 p1, class_3222 p2) { // damage(amount, random, player): true when the item breaks
        if (!method_7963()) return false;
        if (p0 > 0) {
            int unbreaking = class_1890.method_8225(class_1893.field_9119, this), prevented = 0;
            for (int k = 0; unbreaking > 0 && k < p0; k++) {
                boolean armor = method_7909() instanceof class_1738;
                if (!(armor && p1.method_43057() < 0.6F) && p1.method_43048(unbreaking + 1) > 0) prevented++;
            }
            p0 -= prevented;
            if (p0 <= 0) return false;
        }
        // The player argument is never used in this stub. The game triggers the
        // item-durability-changed advancement criterion for a non-null server player before it
        // stores the new damage.
        int d = method_7919() + p0;
        method_7974(d);
        return d >= method_7936();
    }
    public <T extends class_1309> void method_7956(int amount, T entity, Consumer<T> breakCallback) { // damage(amount, entity, breakCallback)
        if (entity.method_37908().field_9236 || (entity instanceof class_1657 p && p.method_7337()) || !method_7963()) return;
        if (method_7970(amount, entity.method_6051(), entity instanceof class_3222 sp ? sp : null)) {
            breakCallback.accept(entity);
            // The game also increments the player's broken-item statistic before resetting the
            // damage. This stub records no statistic.
            method_7934(1);
            method_7974(0);
        }
    }

    public Multimap<class_1320, class_1322> method_7926(class_1304 p0) { // getAttributeModifiers
        if (method_7985() && nbt.method_10573("AttributeModifiers", 9)) {
            Multimap<class_1320, class_1322> map = HashMultimap.create();
            class_2499 list = nbt.method_10554("AttributeModifiers", 10);
            for (int i = 0; i < list.size(); i++) {
                class_2487 c = list.method_10602(i);
                if (c.method_10573("Slot", 8) && !c.method_10558("Slot").equals(p0.method_5923())) continue;
                class_1320 attr = class_7923.field_41190.method_10223(class_2960.method_12829(c.method_10558("AttributeName")));
                if (attr == null) continue;
                class_1322 m = class_1322.method_6190(c);
                if (m == null || m.method_6189().getLeastSignificantBits() == 0L || m.method_6189().getMostSignificantBits() == 0L) continue;
                map.put(attr, m);
            }
            return map;
        }
        return method_7909().method_7844(p0);
    }

    public boolean method_7942() { return nbt != null && nbt.method_10573("Enchantments", 9) && !nbt.method_10554("Enchantments", 10).isEmpty(); } // hasEnchantments
    public class_2499 method_7921() { return nbt != null && nbt.method_10573("Enchantments", 9) ? nbt.method_10554("Enchantments", 10) : new class_2499(); } // getEnchantments

    public float method_7924(class_2680 state) { return method_7909().method_7865(this, state); } // getMiningSpeedMultiplier
    public boolean method_7951(class_2680 state) { return method_7909().method_7856(state); } // isSuitableFor

    // getTooltip: name, Item.appendTooltip, enchantments, lore, attribute lines per slot, unbreakable, advanced info; then Architectury's ClientTooltipEvent.ITEM
    public List<class_2561> method_7950(class_1657 player, class_1836 context) {
        List<class_2561> list = new ArrayList<>();
        class_5250 name = class_2561.method_43473().method_10852(method_7964()).method_27692(method_7932().field_8908);
        if (method_7938()) name.method_27692(class_124.field_1056);
        list.add(name);
        // Only HideFlags bits 1, 2, 4 and 32 are read here. This stub never adds the game's dye
        // color line (64), its CanDestroy and CanPlaceOn lists (8, 16), the filled-map id or the
        // disabled-feature line.
        int hide = method_7985() && nbt.method_10573("HideFlags", 99) ? nbt.method_10550("HideFlags") : 0;
        if ((hide & 32) == 0) method_7909().method_7851(this, player == null ? null : player.method_37908(), list, context);
        if (method_7985()) {
            if ((hide & 1) == 0) for (class_2520 el : method_7921()) if (el instanceof class_2487 c) {
                class_1887 e = class_7923.field_41176.method_10223(class_1890.method_37427(c));
                if (e != null) list.add(e.method_8179(class_1890.method_37426(c)));
            }
            class_2487 display = method_7941("display");
            if (display != null && display.method_10573("Lore", 9)) {
                class_2499 lore = display.method_10554("Lore", 8);
                for (int i = 0; i < lore.size(); i++) {
                    // formatted overrides the line's own color and style with dark purple italic.
                    // The game applies its lore style only where the line sets none.
                    try { class_5250 t = class_2561.class_2562.method_10877(lore.method_10608(i)); if (t != null) list.add(t.method_27695(class_124.field_1064, class_124.field_1056)); }
                    catch (RuntimeException ignored) { display.method_10551("Lore"); }
                }
            }
        }
        if ((hide & 2) == 0) for (class_1304 slot : class_1304.values()) {
            Multimap<class_1320, class_1322> mods = method_7926(slot);
            if (mods.isEmpty()) continue;
            list.add(class_2561.method_43473());
            list.add(class_2561.method_43471("item.modifiers." + slot.method_5923()).method_27692(class_124.field_1080));
            for (Map.Entry<class_1320, class_1322> en : mods.entries()) {
                class_1322 m = en.getValue();
                double d = m.method_6186();
                boolean base = false;
                if (player != null) {
                    // The game also adds the stack's enchantment attack bonus, such as Sharpness,
                    // to this base-relative damage line. This stub adds only the player's base
                    // value.
                    if (m.method_6189().equals(class_1792.field_8006)) { d += baseValue(player, class_5134.field_23721); base = true; }
                    else if (m.method_6189().equals(class_1792.field_8001)) { d += baseValue(player, class_5134.field_23723); base = true; }
                }
                int op = m.method_6182().method_6191();
                double shown = op != 0 ? d * 100.0 : (en.getKey() == class_5134.field_23718 ? d * 10.0 : d);
                class_2561 attrName = class_2561.method_43471(en.getKey().method_26830());
                if (base) list.add(class_2561.method_43470(" ").method_10852(class_2561.method_43469("attribute.modifier.equals." + op, field_24092.format(shown), attrName)).method_27692(class_124.field_1077));
                else if (d > 0.0) list.add(class_2561.method_43469("attribute.modifier.plus." + op, field_24092.format(shown), attrName).method_27692(class_124.field_1078));
                else if (d < 0.0) list.add(class_2561.method_43469("attribute.modifier.take." + op, field_24092.format(-shown), attrName).method_27692(class_124.field_1061));
            }
        }
        if (method_7985() && nbt.method_10577("Unbreakable") && (hide & 4) == 0) list.add(class_2561.method_43471("item.unbreakable").method_27692(class_124.field_1078));
        if (context != null && context.method_8035()) {
            if (method_7986()) list.add(class_2561.method_43469("item.durability", method_7936() - method_7919(), method_7936()));
            list.add(class_2561.method_43470(class_7923.field_41178.method_10221(method_7909()).toString()).method_27692(class_124.field_1063));
            if (method_7985()) list.add(class_2561.method_43469("item.nbt_tags", nbt.method_10541().size()).method_27692(class_124.field_1063));
        }
        dev.architectury.event.events.client.ClientTooltipEvent.ITEM.invoker().append(this, list, context);
        return list;
    }
    private static double baseValue(class_1657 player, class_1320 attr) { class_1324 inst = player.method_5996(attr); return inst != null ? inst.method_6201() : attr.method_6169(); }

    @Override public String toString() { return method_7947() + " " + method_7909(); }
}
