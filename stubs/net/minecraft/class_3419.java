// Stand-in for Minecraft 1.20.1 SoundCategory (intermediary class_3419): plain state, not the game.
package net.minecraft;

public enum class_3419 {
    field_15250("master"), // MASTER
    field_15253("music"), // MUSIC
    field_15247("record"), // RECORDS
    field_15252("weather"), // WEATHER
    field_15245("block"), // BLOCKS
    field_15251("hostile"), // HOSTILE
    field_15254("neutral"), // NEUTRAL
    field_15248("player"), // PLAYERS
    field_15256("ambient"), // AMBIENT
    field_15246("voice"); // VOICE

    private final String field_15255; // name

    class_3419(String name) { this.field_15255 = name; }

}
