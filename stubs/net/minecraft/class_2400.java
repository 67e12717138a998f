// Stand-in for Minecraft 1.20.1 DefaultParticleType (intermediary class_2400): plain state, not the game.
package net.minecraft;

public class class_2400 implements class_2394 {
    private final String id;
    public class_2400(String id) { this.id = id; }
    public String toString() { return id; }
}
