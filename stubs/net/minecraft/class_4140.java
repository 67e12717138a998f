// Stand-in for Minecraft 1.20.1 MemoryModuleType (intermediary class_4140): plain state, not the game.
package net.minecraft;

/**
 * Memory types here are bare labels, holding no codec and registering nothing, unlike the game's.
 */
public class class_4140<U> {
    public static final class_4140<Object> field_18451 = new class_4140<>("memory_18451");
    public static final class_4140<Object> field_18452 = new class_4140<>("memory_18452");
    public static final class_4140<Object> field_22333 = new class_4140<>("memory_22333");
    public static final class_4140<Object> field_22355 = new class_4140<>("attack_target"); // ATTACK_TARGET
    public static final class_4140<Object> field_30243 = new class_4140<>("memory_30243");
    public static final class_4140<Object> field_38103 = new class_4140<>("memory_38103");
    public static final class_4140<Object> field_38112 = new class_4140<>("memory_38112");
    private final String id;
    public class_4140(String id) { this.id = id; }
    public String toString() { return id; }
}
