// Stand-in for Minecraft 1.20.1 WorldBorder (intermediary class_2784): plain state, not the game.
package net.minecraft;

public class class_2784 {
    private double centerX, centerZ, size = 5.9999968E7;
    public void method_11978(double x, double z) { centerX = x; centerZ = z; } // setCenter
    public void method_11969(double size) { this.size = size; } // setSize
    public double method_11964() { return centerX; } // getCenterX
    public double method_11980() { return centerZ; } // getCenterZ
    public double method_11965() { return size; } // getSize
    public double method_11976() { return centerX - size / 2; } // getBoundWest
    public double method_11963() { return centerX + size / 2; } // getBoundEast
    public double method_11958() { return centerZ - size / 2; } // getBoundNorth
    public double method_11977() { return centerZ + size / 2; } // getBoundSouth
    public boolean method_11952(class_2338 pos) { return pos.method_10263() + 1 > method_11976() && pos.method_10263() < method_11963() && pos.method_10260() + 1 > method_11958() && pos.method_10260() < method_11977(); } // contains
}
