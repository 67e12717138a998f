// Stand-in for Minecraft 1.20.1 GameMode (intermediary class_1934): plain state, not the game.
package net.minecraft;

public enum class_1934 {
    field_9215(0, "survival"), field_9220(1, "creative"), field_9216(2, "adventure"), field_9219(3, "spectator");
    private final int id; private final String name;
    class_1934(int id, String name) { this.id = id; this.name = name; }
    public int method_8379() { return id; } // getId
    public String method_8381() { return name; } // getName
    public boolean method_8388() { return this == field_9216 || this == field_9219; } // isBlockBreakingRestricted
    public boolean method_8386() { return this == field_9220; } // isCreative
    public boolean method_8387() { return this == field_9215 || this == field_9216; } // isSurvivalLike
    public static class_1934 method_8384(int id) { for (class_1934 m : values()) if (m.id == id) return m; return field_9215; } // byId
}
