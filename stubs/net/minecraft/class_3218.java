// Stand-in for Minecraft 1.20.1 ServerWorld (intermediary class_3218): plain state, not the game.
package net.minecraft;

import java.util.*;
import java.util.function.BooleanSupplier;
import dev.architectury.event.events.common.TickEvent;

public class class_3218 extends class_1937 implements class_5425 {
    private final class_3215 chunkManager = new class_3215(this);
    private final class_3485 templates;

    public class_3218(net.minecraft.server.MinecraftServer server, class_5321<class_1937> key, class_2874 dimension) {
        super(key, dimension, false, server);
        this.templates = server != null ? server.method_27727() : new class_3485();
    }
    public class_3215 method_14178() { return chunkManager; } // getChunkManager
    public class_3485 method_14183() { return templates; } // getStructureTemplateManager
    public class_3218 method_8410() { return this; } // toServerWorld
    public int method_14199(class_2394 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return 0; } // spawnParticles: nothing is drawn, no client receives it
    public Iterable<class_1297> method_27909() { return getEntities(); } // iterateEntities
    public void method_29199(long timeOfDay) { this.timeOfDay = timeOfDay; } // setTimeOfDay
    @Override public List<class_3222> method_18456() { List<class_3222> out = new ArrayList<>(); for (class_1297 e : getEntities()) if (e instanceof class_3222 p) out.add(p); return out; } // getPlayers
    public class_1297 method_14190(UUID uuid) { for (class_1297 e : getEntities()) if (uuid.equals(e.method_5667())) return e; return null; } // getEntity
    // Stand-in: put a player into this level (join, respawn, teleport); fires EntityEvent.ADD like any entity.
    public boolean addPlayer(class_3222 player) { return method_8649(player); }
    public void method_18765(BooleanSupplier shouldKeepTicking) { // tick: clock, entities, then TickEvent.SERVER_LEVEL_POST
        tickTime();
        tickEntities();
        TickEvent.SERVER_LEVEL_POST.invoker().tick(this);
    }
    @Override public String toString() { return "ServerLevel[" + method_27983().method_29177() + "]"; }
}
