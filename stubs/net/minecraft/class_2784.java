// Stand-in for Minecraft 1.20.1 WorldBorder (intermediary class_2784): plain state, not the game.
package net.minecraft;

public class class_2784 {
    public void method_11978(double x, double z) { } // setCenter
    public void method_11969(double size) { } // setSize
}
