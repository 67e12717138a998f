// Stand-in for Minecraft 1.20.1 EnchantmentHelper (intermediary class_1890): plain state, not the game.
package net.minecraft;

import java.util.*;

public class class_1890 {
    static { class_1893.field_9111.getClass(); } // the vanilla enchantments are registered before any lookup

    public static class_2487 method_37425(class_2960 id, int lvl) { class_2487 n = new class_2487(); n.method_10582("id", id.toString()); n.method_10575("lvl", (short) lvl); return n; } // createNbt
    public static class_2960 method_37427(class_2487 nbt) { return class_2960.method_12829(nbt.method_10558("id")); } // getIdFromNbt
    public static int method_37426(class_2487 nbt) { return Math.max(0, Math.min(255, nbt.method_10550("lvl"))); } // getLevelFromNbt
    public static class_2960 method_37423(class_1887 e) { return class_7923.field_41176.method_10221(e); } // getEnchantmentId
    public static int method_8225(class_1887 e, class_1799 stack) { // getLevel
        if (stack.method_7960()) return 0;
        class_2960 id = method_37423(e);
        for (class_2520 el : stack.method_7921()) if (el instanceof class_2487 c && id != null && id.equals(method_37427(c))) return method_37426(c);
        return 0;
    }
    public static List<class_1889> method_8229(int power, class_1799 stack, boolean treasureAllowed) { // getPossibleEntries
        List<class_1889> list = new ArrayList<>();
        boolean book = stack.method_31574(class_1802.field_8529);
        for (class_1887 e : class_7923.field_41176) {
            if ((e.method_8193() && !treasureAllowed) || !e.method_25950() || !(book || e.method_8192(stack))) continue;
            for (int l = e.method_8183(); l > e.method_8187() - 1; l--) {
                if (power >= e.method_8182(l) && power <= e.method_20742(l)) { list.add(new class_1889(e, l)); break; }
            }
        }
        return list;
    }
    public static List<class_1889> method_8230(class_5819 p0, class_1799 p1, int p2, boolean p3) { // generateEnchantments
        List<class_1889> list = new ArrayList<>();
        int ench = p1.method_7909().method_7837();
        if (ench <= 0) return list;
        int level = p2 + 1 + p0.method_43048(ench / 4 + 1) + p0.method_43048(ench / 4 + 1);
        float f = (p0.method_43057() + p0.method_43057() - 1.0F) * 0.15F;
        level = Math.max(1, Math.round(level + level * f));
        List<class_1889> pool = method_8229(level, p1, p3);
        if (!pool.isEmpty()) {
            pick(p0, pool).ifPresent(list::add);
            while (p0.method_43048(50) <= level) {
                class_1889 last = list.get(list.size() - 1);
                pool.removeIf(en -> !last.field_9093.method_8180(en.field_9093));
                if (pool.isEmpty()) break;
                pick(p0, pool).ifPresent(list::add);
                level /= 2;
            }
        }
        return list;
    }
    private static Optional<class_1889> pick(class_5819 random, List<class_1889> pool) {
        int total = pool.stream().mapToInt(class_1889::weight).sum();
        // A negative total gives an empty result here, where vanilla's weighted pick throws.
        if (total <= 0) return Optional.empty();
        int r = random.method_43048(total);
        for (class_1889 en : pool) { r -= en.weight(); if (r < 0) return Optional.of(en); }
        return Optional.empty();
    }
}
