// Stand-in for Minecraft 1.20.1 DrawContext (intermediary class_332): plain state, not the game.
package net.minecraft;

import java.util.*;

/**
 * Every drawing call draws nothing: textures, lines, fills, borders, items and tooltips have empty
 * bodies, text calls only return the end x that the text renderer computes, and the constructor
 * ignores the client.
 */
public class class_332 {
    private final class_4587 field_44657 = new class_4587(); // matrices

    public class_332(class_310 client) { }

    public class_4587 method_51448() { return field_44657; } // getMatrices

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) { } // drawTexture
    public void method_25292(int x1, int x2, int y, int color) { } // drawHorizontalLine
    public void method_25301(int x, int y1, int y2, int color) { } // drawVerticalLine
    public void method_25294(int x1, int y1, int x2, int y2, int color) { } // fill
    public void method_49601(int x, int y, int width, int height, int color) { } // drawBorder
    public void method_51427(class_1799 stack, int x, int y) { } // drawItem
    public void method_51445(class_1799 stack, int x, int y) { } // drawItemWithoutEntity
    public void method_51434(class_327 textRenderer, List<class_2561> lines, int x, int y) { } // drawTooltip

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) { method_25303(textRenderer, text, centerX - textRenderer.method_1727(text) / 2, y, color); } // drawCenteredTextWithShadow
    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) { method_27535(textRenderer, text, centerX - textRenderer.method_27525(text) / 2, y, color); } // drawCenteredTextWithShadow
    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) { return method_51433(textRenderer, text, x, y, color, true); } // drawTextWithShadow
    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) { return method_51439(textRenderer, text, x, y, color, true); } // drawTextWithShadow
    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) { // drawText
        return text == null ? 0 : textRenderer.method_27521(text, x, y, color, shadow, field_44657.method_23760().method_23761(), class_4597.NONE, class_327.class_6415.field_33993, 0, 15728880);
    }
    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) { // drawText
        return textRenderer.method_30882(text, x, y, color, shadow, field_44657.method_23760().method_23761(), class_4597.NONE, class_327.class_6415.field_33993, 0, 15728880);
    }
}
