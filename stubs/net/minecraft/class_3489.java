// Stand-in for Minecraft 1.20.1 ItemTags (intermediary class_3489): plain state, not the game. Members are the vanilla item ids.
package net.minecraft;

public class class_3489 {
    public static final class_6862<class_1792> field_42611 = of("swords"); // SWORDS
    public static final class_6862<class_1792> field_42612 = of("axes"); // AXES
    public static final class_6862<class_1792> field_42613 = of("hoes"); // HOES
    public static final class_6862<class_1792> field_42614 = of("pickaxes"); // PICKAXES
    public static final class_6862<class_1792> field_42615 = of("shovels"); // SHOVELS
    public static final class_6862<class_1792> field_42616 = of("tools"); // TOOLS

    private static class_6862<class_1792> of(String id) { return class_6862.method_40092(class_7924.field_41197, new class_2960(id)); }
    private static class_2960 id(String path) { return new class_2960(path); }
    static {
        field_42611.add(id("wooden_sword"), id("stone_sword"), id("golden_sword"), id("iron_sword"), id("diamond_sword"), id("netherite_sword"));
        field_42612.add(id("wooden_axe"), id("stone_axe"), id("golden_axe"), id("iron_axe"), id("diamond_axe"), id("netherite_axe"));
        field_42613.add(id("wooden_hoe"), id("stone_hoe"), id("golden_hoe"), id("iron_hoe"), id("diamond_hoe"), id("netherite_hoe"));
        field_42614.add(id("wooden_pickaxe"), id("stone_pickaxe"), id("golden_pickaxe"), id("iron_pickaxe"), id("diamond_pickaxe"), id("netherite_pickaxe"));
        field_42615.add(id("wooden_shovel"), id("stone_shovel"), id("golden_shovel"), id("iron_shovel"), id("diamond_shovel"), id("netherite_shovel"));
        field_42616.add(field_42611, field_42612, field_42613, field_42614, field_42615);
    }
}
