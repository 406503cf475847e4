// Stand-in for Brigadier's syntax error: the message and where in the line it was found.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public static final String UNKNOWN_COMMAND = "Unknown or incomplete command, see below for error";

    private final int cursor;

    public CommandSyntaxException(String message, int cursor) {
        super(message);
        this.cursor = cursor;
    }

    public int getCursor() {
        return cursor;
    }
}
