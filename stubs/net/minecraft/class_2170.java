// Stand-in for Minecraft 1.20.1 CommandManager (intermediary class_2170): plain state, not the game.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import dev.architectury.event.events.common.CommandRegistrationEvent;

public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    public class_2170(class_2170.class_5364 environment, class_7157 access) { // registers the commands: fires CommandRegistrationEvent
        CommandRegistrationEvent.EVENT.invoker().register(dispatcher, access, environment);
    }
    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) { return LiteralArgumentBuilder.literal(literal); } // literal
    public int method_44252(class_2168 source, String command) { // executeWithPrefix: the result, or 0 after sending the error to the source
        String line = command.startsWith("/") ? command.substring(1) : command;
        try { return dispatcher.execute(line, source); }
        catch (Exception e) { source.method_9213(class_2561.method_43470(String.valueOf(e.getMessage()))); return 0; }
    }
    public static enum class_5364 { // RegistrationEnvironment
        field_25419, field_25420, field_25421; // ALL, DEDICATED, INTEGRATED
    }
}
