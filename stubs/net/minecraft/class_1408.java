// Stand-in for Minecraft 1.20.1 EntityNavigation (intermediary class_1408): plain state, no pathfinding.
package net.minecraft;

public class class_1408 {
    public class_1408(class_1308 entity, class_1937 world) { }
    public boolean method_6337(double x, double y, double z, double speed) { return true; } // startMovingTo
    public void method_6340() { } // stop
}
