// Stand-in for Brigadier CommandSyntaxException: a command that is unknown, incomplete or not permitted, not the library.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message, null, false, false);
    }
}
