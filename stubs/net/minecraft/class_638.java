// Stand-in for Minecraft 1.20.1 ClientWorld (intermediary class_638): plain state, not the game.
package net.minecraft;

public class class_638 extends class_1937 {
    private final class_310 field_3729; // client

    public class_638(class_310 client, class_5321<class_1937> key, class_2874 dimension) {
        super(key, dimension, true, null);
        this.field_3729 = client;
    }

    public class_638(class_310 client, class_5321<class_1937> key) { this(client, key, null); }

    public class_310 client() { return field_3729; }

    @Override public String toString() { return "ClientLevel[" + method_27983() + "]"; }
}
