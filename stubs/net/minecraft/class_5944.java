// Stand-in for Minecraft 1.20.1 ShaderProgram (intermediary class_5944): plain state, not the game; nothing is drawn.
package net.minecraft;

public class class_5944 {
}
