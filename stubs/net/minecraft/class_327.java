// Stand-in for Minecraft 1.20.1 TextRenderer (intermediary class_327): plain state, not the game.
package net.minecraft;

/**
 * Width is a fixed six per character by default, skipping each section sign and the character
 * after it, where the game adds up glyph widths; drawing renders nothing and only returns the end
 * x.
 */
public class class_327 {
    private final int charWidth;

    public class_327() { this(6); }
    public class_327(int charWidth) { this.charWidth = charWidth; }

    public int method_1727(String text) { // getWidth
        if (text == null) return 0;
        int n = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7' && i + 1 < text.length()) { i++; continue; }
            if (!Character.isLowSurrogate(c)) n++;
        }
        return n * charWidth;
    }
    public int method_27525(class_5348 text) { return method_1727(text instanceof class_2561 t ? t.getString() : String.valueOf(text)); } // getWidth

    public int method_30882(class_2561 text, float x, float y, int color, boolean shadow, org.joml.Matrix4f matrix, class_4597 vertexConsumers, class_327.class_6415 layerType, int backgroundColor, int light) { // draw
        return (int) x + method_27525(text) + (shadow ? 1 : 0);
    }
    public int method_27521(String text, float x, float y, int color, boolean shadow, org.joml.Matrix4f matrix, class_4597 vertexConsumers, class_327.class_6415 layerType, int backgroundColor, int light) { // draw
        return (int) x + method_1727(text) + (shadow ? 1 : 0);
    }

    public static enum class_6415 { // TextLayerType
        field_33993, // NORMAL
        field_33994, // SEE_THROUGH
        field_33995; // POLYGON_OFFSET
    }
}
