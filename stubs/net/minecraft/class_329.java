// Stand-in for Minecraft 1.20.1 InGameHud (intermediary class_329): plain state, not the game.
package net.minecraft;

public class class_329 {
    public int field_2041; // overlayRemaining

    /**
     * The message and tint are dropped here, and only the 60-tick timer is set. The game stores
     * both.
     */
    public void method_1758(class_2561 message, boolean tinted) { // setOverlayMessage
        this.field_2041 = 60;
    }

    public void method_1742() { if (field_2041 > 0) field_2041--; } // tick
}
