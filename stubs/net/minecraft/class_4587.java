// Stand-in for Minecraft 1.20.1 MatrixStack (intermediary class_4587): plain state, not the game.
package net.minecraft;

import java.util.*;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * A deque of position and normal matrix pairs whose top every call changes; scale here divides
 * normals by plain reciprocals and skips zero factors, whereas the game normalises them and leaves
 * a uniform positive scale alone.
 */
public class class_4587 {
    private final Deque<class_4665> field_20898 = new ArrayDeque<>(List.of(new class_4665(new Matrix4f(), new Matrix3f()))); // stack

    public void method_22904(double x, double y, double z) { method_46416((float) x, (float) y, (float) z); } // translate
    public void method_46416(float x, float y, float z) { method_23760().field_20899.translate(x, y, z); } // translate
    public void method_22905(float x, float y, float z) { // scale
        class_4665 e = method_23760();
        e.field_20899.scale(x, y, z);
        if (x != 0 && y != 0 && z != 0) e.field_20900.scale(1 / x, 1 / y, 1 / z);
    }
    public void method_22907(Quaternionf q) { class_4665 e = method_23760(); e.field_20899.rotate(q); e.field_20900.rotate(q); } // multiply
    public void method_22903() { class_4665 e = method_23760(); field_20898.addLast(new class_4665(new Matrix4f(e.field_20899), new Matrix3f(e.field_20900))); } // push
    public void method_22909() { field_20898.removeLast(); } // pop
    public class_4587.class_4665 method_23760() { return field_20898.getLast(); } // peek

    public static final class class_4665 { // Entry
        final Matrix4f field_20899; // positionMatrix
        final Matrix3f field_20900; // normalMatrix
        class_4665(Matrix4f position, Matrix3f normal) { this.field_20899 = position; this.field_20900 = normal; }
        public Matrix4f method_23761() { return field_20899; } // getPositionMatrix
    }
}
