// Stand-in for Minecraft 1.20.1 LightningEntity (intermediary class_1538): plain state, not the game.
package net.minecraft;

public class class_1538 extends class_1297 {
    private int ambientTick = 2;
    private boolean cosmetic;
    public class_1538(class_1299<? extends class_1538> type, class_1937 world) { super(type, world); }
    public void method_29498(boolean cosmetic) { this.cosmetic = cosmetic; } // setCosmetic
    public void method_5773() { // tick
        super.method_5773();
        // Strikes once and lights no fire; the game strikes over several ticks and spawns fire.
        if (ambientTick == 2 && !cosmetic && !method_37908().field_9236) {
            class_238 box = new class_238(method_23317() - 3.0, method_23318() - 3.0, method_23321() - 3.0, method_23317() + 3.0, method_23318() + 6.0 + 3.0, method_23321() + 3.0);
            for (class_1297 e : method_37908().method_8333(this, box, class_1297::method_5805)) e.method_5800((class_3218) method_37908(), this);
        }
        if (--ambientTick < 0) method_31472();
    }
}
