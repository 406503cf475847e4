// Stand-in for Brigadier's syntax error, with the host's wording.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public static final String UNKNOWN_COMMAND = "Unknown or incomplete command, see below for error";

    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message, null, false, false);
        this.input = input;
        this.cursor = cursor;
    }

    public String getRawMessage() {
        return super.getMessage();
    }

    public String getInput() {
        return input;
    }

    public int getCursor() {
        return cursor;
    }

    // The last ten characters read, then the marker.
    public String getContext() {
        int end = Math.min(input.length(), cursor);
        return (end > 10 ? "..." : "") + input.substring(Math.max(0, end - 10), end) + "<--[HERE]";
    }

    @Override
    public String getMessage() {
        return getRawMessage() + " at position " + cursor + ": " + getContext();
    }
}
