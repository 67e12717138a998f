// Stand-in for Minecraft 1.20.1 BlockTags (intermediary class_3481): plain state, not the game.
package net.minecraft;

import java.util.*;

/**
 * Each tag here has a fixed set of a few blocks, filled when the class loads and checked through
 * contains, where game tags are filled from data packs and hold many more blocks; a tag that is
 * not made here never has members.
 */
public class class_3481 {
    private static final Map<class_6862<class_2248>, Set<class_2248>> MEMBERS = new HashMap<>();
    public static final class_6862<class_2248> field_15503 = of("leaves", class_2246.field_10503);
    public static final class_6862<class_2248> field_23062 = of("gold_ores", class_2246.field_10571);
    public static final class_6862<class_2248> field_28988 = of("iron_ores", class_2246.field_10212, class_2246.field_29027);
    public static final class_6862<class_2248> field_28989 = of("diamond_ores", class_2246.field_10442);
    public static final class_6862<class_2248> field_28990 = of("redstone_ores", class_2246.field_10080);
    public static final class_6862<class_2248> field_28991 = of("lapis_ores", class_2246.field_10090);
    public static final class_6862<class_2248> field_29193 = of("coal_ores", class_2246.field_10418);
    public static final class_6862<class_2248> field_29194 = of("emerald_ores", class_2246.field_10013);
    public static final class_6862<class_2248> field_29195 = of("copper_ores", class_2246.field_27120);
    public static final class_6862<class_2248> field_33713 = of("mineable/axe", class_2246.field_10161, class_2246.field_9975, class_2246.field_10075, class_2246.field_10037, // AXE_MINEABLE
            class_2246.field_10010, class_2246.field_9980, class_2246.field_10504, class_2246.field_10034, class_2246.field_17350);
    public static final class_6862<class_2248> field_33715 = of("mineable/pickaxe", class_2246.field_10340, class_2246.field_28888, class_2246.field_10445, // PICKAXE_MINEABLE
            class_2246.field_9989, class_2246.field_10056, class_2246.field_10065, class_2246.field_10416, class_2246.field_10212, class_2246.field_29027, class_2246.field_10571,
            class_2246.field_10442, class_2246.field_10418, class_2246.field_27120, class_2246.field_10013, class_2246.field_10090, class_2246.field_10080, class_2246.field_10540,
            class_2246.field_22423, class_2246.field_10266, class_2246.field_9979, class_2246.field_10092, class_2246.field_10181, class_2246.field_10535, class_2246.field_10260);
    public static final class_6862<class_2248> field_33716 = of("mineable/shovel", class_2246.field_10566, class_2246.field_10219, class_2246.field_10102, class_2246.field_10491); // SHOVEL_MINEABLE
    public static final class_6862<class_2248> field_33714 = of("mineable/hoe", class_2246.field_10503, class_2246.field_28681, class_2246.field_37568); // HOE_MINEABLE

    private static class_6862<class_2248> of(String path, class_2248... blocks) {
        class_6862<class_2248> tag = class_6862.method_40092(class_7924.field_41254, new class_2960("minecraft", path));
        MEMBERS.put(tag, new LinkedHashSet<>(Arrays.asList(blocks)));
        return tag;
    }
    public static boolean contains(class_6862<class_2248> tag, class_2248 block) { Set<class_2248> s = MEMBERS.get(tag); return s != null && s.contains(block); }
}
