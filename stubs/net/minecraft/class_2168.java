// Stand-in for Minecraft 1.20.1 ServerCommandSource (intermediary class_2168): plain state, not the game; keeps the feedback and errors it is sent.
package net.minecraft;

import java.util.*;
import java.util.function.Supplier;

public class class_2168 {
    private final int level;
    public final List<class_2561> feedback = new ArrayList<>();
    public final List<class_2561> errors = new ArrayList<>();
    public class_2168(net.minecraft.server.MinecraftServer server, class_3218 world, class_1297 entity, int level, String name) {
        this.level = level;
    }
    public boolean method_9259(int level) { return this.level >= level; } // hasPermissionLevel
    public void method_9226(Supplier<class_2561> text, boolean broadcastToOps) { feedback.add(text.get()); } // sendFeedback
    public void method_9213(class_2561 text) { errors.add(text); } // sendError
}
