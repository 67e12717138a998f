// Stand-in for Minecraft 1.20.1 GameMode (intermediary class_1934): plain state, not the game.
package net.minecraft;

public enum class_1934 {
    field_9215(0, "survival"), field_9220(1, "creative"), field_9216(2, "adventure"), field_9219(3, "spectator");
    private final int id; private final String name;
    class_1934(int id, String name) { this.id = id; this.name = name; }
}
