// Stand-in for Minecraft 1.20.1 ClientWorld (intermediary class_638): plain state, not the game.
package net.minecraft;

public class class_638 extends class_1937 {
    public class_638(class_310 client, class_5321<class_1937> key, class_2874 dimension) {
        super(key, dimension, true, null);
    }

    public class_638(class_310 client, class_5321<class_1937> key) { this(client, key, null); }

    /** The server level this client level shows (the stand-in's chunk sync); null when none is attached. */
    public class_1937 mirror;
    @Override public class_2680 method_8320(class_2338 pos) { return mirror != null ? mirror.method_8320(pos) : super.method_8320(pos); } // getBlockState
    // getBlockEntity: the client's copy of the server's block entity, read from its NBT (the stand-in's chunk sync)
    @Override public class_2586 method_8321(class_2338 pos) {
        if (mirror == null) return super.method_8321(pos);
        class_2586 server = mirror.method_8321(pos);
        if (server == null) return null;
        class_2586 copy = server.method_11017().method_11032(server.method_11016(), server.method_11010());
        copy.method_31662(this);
        copy.method_11014(server.method_38244());
        return copy;
    }

    @Override public String toString() { return "ClientLevel[" + method_27983() + "]"; }
}
