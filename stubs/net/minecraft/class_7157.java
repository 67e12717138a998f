// Stand-in for Minecraft 1.20.1 CommandRegistryAccess (intermediary class_7157): plain state, not the game; the mod's commands take no registry arguments.
package net.minecraft;

public class class_7157 {
}
