// Stand-in for Minecraft 1.20.1 EntityRenderer (intermediary class_897): plain state, not the game.
package net.minecraft;

import java.util.*;

public abstract class class_897<T extends class_1297> {
    protected final class_898 field_4676; // dispatcher
    private final class_327 field_27761; // textRenderer
    /** The labels this renderer drew, in order (drawing itself is a no-op). */
    public final List<class_2561> drawnLabels = new ArrayList<>();

    protected class_897(class_898 dispatcher) {
        this.field_4676 = dispatcher;
        this.field_27761 = dispatcher.method_43338();
    }

    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) { // render
        if (this.method_3921(entity)) {
            this.method_3926(entity, entity.method_5476(), matrices, vertexConsumers, light);
        }
    }

    protected boolean method_3921(T entity) { // hasLabel (shouldShowName)
        return entity.method_5807() && entity.method_16914();
    }

    protected void method_3926(T entity, class_2561 text, class_4587 matrices, class_4597 vertexConsumers, int light) { // renderLabelIfPresent (renderNameTag)
        double d = this.field_4676.method_23168(entity);
        if (d > 4096.0) return;
        float y = entity.method_17682() + 0.5F;
        matrices.method_22903();
        matrices.method_22904(0.0, y, 0.0);
        matrices.method_22907(this.field_4676.method_24197());
        matrices.method_22905(-0.025F, -0.025F, 0.025F);
        float x = -this.field_27761.method_27525(text) / 2.0F;
        // Draws the label once, whatever the sneaking state; the game makes a second, opaque pass
        // when the entity is not sneaking.
        this.field_27761.method_30882(text, x, 0, 553648127, false, matrices.method_23760().method_23761(), vertexConsumers, class_327.class_6415.field_33994, 0x40000000, light);
        this.drawnLabels.add(text);
        matrices.method_22909();
    }

}
