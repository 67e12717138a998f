// Stand-in for Minecraft 1.20.1 ServerPlayerEntity (intermediary class_3222): plain state, not the game.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_3222 extends class_1657 {
    public final net.minecraft.server.MinecraftServer field_13995; // server
    private class_1934 gameMode = class_1934.field_9215;
    private class_1934 previousGameMode;

    public class_3222(net.minecraft.server.MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, world.method_43126(), 0.0f, profile);
        this.field_13995 = server;
    }

    public net.minecraft.server.MinecraftServer method_5682() { return field_13995; } // getServer
    public class_1934 getGameMode() { return gameMode; }
    public boolean method_7336(class_1934 mode) { // changeGameMode
        if (mode == gameMode) return false;
        previousGameMode = gameMode;
        gameMode = mode;
        class_1656 a = method_31549();
        boolean creative = mode == class_1934.field_9220, spectator = mode == class_1934.field_9219;
        a.field_7478 = creative || spectator;
        a.field_7477 = creative;
        a.field_7480 = creative || spectator;
        a.field_7479 = spectator || (creative && a.field_7479);
        a.field_7476 = mode == class_1934.field_9215 || creative;
        if (spectator) method_5848();
        method_7355();
        return true;
    }
    public boolean method_7337() { return gameMode == class_1934.field_9220; } // isCreative
    public boolean method_7325() { return gameMode == class_1934.field_9219; } // isSpectator
    public class_1542 method_7329(class_1799 stack, boolean throwRandomly, boolean retainOwnership) { // dropItem: spawned into the level
        class_1542 item = super.method_7329(stack, throwRandomly, retainOwnership);
        if (item == null) return null;
        method_37908().method_8649(item);
        return item;
    }
    public void method_14251(class_3218 target, double x, double y, double z, float yaw, float pitch) { // teleport
        method_5848();
        if (target == method_37908()) { method_5808(x, y, z, yaw, pitch); return; }
        method_37908().removeEntity(this);
        method_51502(target);
        method_5808(x, y, z, yaw, pitch);
        target.addPlayer(this);
    }
    public void method_14203(class_3222 oldPlayer, boolean alive) { // copyFrom (restoreFrom)
        this.gameMode = oldPlayer.gameMode;
        this.previousGameMode = oldPlayer.previousGameMode;
        class_1656 a = method_31549(), o = oldPlayer.method_31549();
        a.field_7477 = o.field_7477; a.field_7478 = o.field_7478; a.field_7479 = o.field_7479; a.field_7480 = o.field_7480; a.field_7476 = o.field_7476;
        method_7355();
        if (alive) {
            method_31548().method_7377(oldPlayer.method_31548());
            method_6033(oldPlayer.method_6032());
            this.field_7493 = oldPlayer.field_7493;
        } else if (oldPlayer.method_7325()) {
            method_31548().method_7377(oldPlayer.method_31548());
        }
    }
}
