// Stand-in for Minecraft 1.20.1 SoundEvents (intermediary class_3417): plain state, not the game. Sounds are silent; ids are stable placeholders except where named.
package net.minecraft;

/**
 * Holds far fewer sound events than the game. As in the game, only the button click is kept as a
 * registry reference, and each sound is registered in field_41172 when the class first loads.
 */
public class class_3417 {
    public static final class_3414 field_14559 = register("field_14559");
    public static final class_3414 field_14588 = register("field_14588");
    public static final class_3414 field_14627 = register("field_14627");
    public static final class_3414 field_14649 = register("field_14649");
    public static final class_3414 field_14665 = register("field_14665");
    public static final class_3414 field_14671 = register("field_14671");
    public static final class_3414 field_14703 = register("field_14703");
    public static final class_3414 field_14709 = register("field_14709");
    public static final class_3414 field_14879 = register("field_14879");
    public static final class_3414 field_14890 = register("field_14890");
    public static final class_3414 field_14910 = register("field_14910");
    public static final class_3414 field_14931 = register("field_14931");
    public static final class_3414 field_14970 = register("field_14970");
    public static final class_3414 field_14978 = register("field_14978");
    public static final class_3414 field_15008 = register("field_15008");
    public static final class_6880.class_6883<class_3414> field_15015 = reference("ui.button.click"); // UI_BUTTON_CLICK
    public static final class_3414 field_15016 = register("field_15016");
    public static final class_3414 field_15058 = register("field_15058");
    public static final class_3414 field_15075 = register("field_15075");
    public static final class_3414 field_15081 = register("field_15081");
    public static final class_3414 field_15119 = register("field_15119");
    public static final class_3414 field_15136 = register("field_15136");
    public static final class_3414 field_15152 = register("field_15152");
    public static final class_3414 field_15195 = register("field_15195");
    public static final class_3414 field_15206 = register("field_15206");
    public static final class_3414 field_15231 = register("field_15231");
    public static final class_3414 field_17481 = register("field_17481");
    public static final class_3414 field_23060 = register("field_23060");

    private static class_3414 register(String path) { class_2960 id = new class_2960(path); return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id)); }
    private static class_6880.class_6883<class_3414> reference(String path) {
        class_2960 id = new class_2960(path);
        return class_2378.method_47985(class_7923.field_41172, class_5321.method_29179(class_7923.field_41172.method_30517(), id), class_3414.method_47908(id));
    }
}
