// Stand-in for Minecraft 1.20.1 ClientPlayerEntity (intermediary class_746): plain state, not the game.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_1657 {
    protected final class_310 field_3937; // client

    public class_746(class_310 client, class_638 world, GameProfile profile) {
        super(world, world.method_43126(), 0.0F, profile);
        this.field_3937 = client;
    }

    @Override public void method_7346() { // closeHandledScreen
        if (field_3937.serverLink != null && field_7512 != null) field_3937.serverLink.closeMenu(field_7512.field_7763);
        method_3137();
    }

    public void method_3137() { // closeScreen
        field_7512 = field_7498;
        field_3937.method_1507(null);
    }

    /**
     * Non-overlay messages skip the chat HUD here; the game's client player routes them to chat.
     */
    @Override public void method_7353(class_2561 message, boolean overlay) { // sendMessage
        super.method_7353(message, overlay);
        if (overlay) field_3937.field_1705.method_1758(message, false);
    }
}
