// Stand-in for Minecraft 1.20.1 EntityRenderDispatcher (intermediary class_898): plain state, not the game.
package net.minecraft;

import java.util.*;
import org.joml.Quaternionf;

public class class_898 {
    private final class_310 client;
    private Quaternionf field_21794 = new Quaternionf(); // rotation
    private final Map<class_1299<?>, class_897<?>> field_4696 = new HashMap<>(); // renderers
    private final class_897<class_1297> defaultRenderer = new class_897<>(this) { };

    public class_898(class_310 client) { this.client = client; }

    /** The camera is the client's camera entity, at its eyes. */
    public class_1297 cameraEntity() { return client == null ? null : client.field_1719; }

    /**
     * Uses the camera entity's eyes, or 0 without one; the game uses the Camera's position.
     */
    public double method_23168(class_1297 entity) { // getSquaredDistanceToCamera
        class_1297 camera = cameraEntity();
        if (camera == null) return 0.0;
        class_243 eye = camera.method_5836(1.0F);
        return entity.method_5649(eye.field_1352, eye.field_1351, eye.field_1350);
    }

    public Quaternionf method_24197() { return new Quaternionf(field_21794); } // getRotation

    @SuppressWarnings("unchecked")
    public <T extends class_1297> class_897<? super T> method_3953(T entity) { // getRenderer
        class_897<?> r = field_4696.get(entity.method_5864());
        // Unregistered types get a shared default renderer; the game's map lookup gives null.
        return r != null ? (class_897<? super T>) r : (class_897<? super T>) defaultRenderer;
    }

    public <E extends class_1297> void method_3954(E entity, double x, double y, double z, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) { // render
        class_897<? super E> renderer = method_3953(entity);
        matrices.method_22903();
        matrices.method_22904(x, y, z);
        renderer.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
        matrices.method_22909();
    }

    public class_327 method_43338() { return client != null ? client.field_1772 : new class_327(); } // getTextRenderer
}
