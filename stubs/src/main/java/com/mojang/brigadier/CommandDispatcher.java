// Stand-in for Brigadier's dispatcher: matches a typed line against the registered tree and runs it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        CommandContext<S> context = new CommandContext<>(source);
        List<ArgumentBuilder<S, ?>> options = roots;
        ArgumentBuilder<S, ?> node = null;
        while (true) {
            int start = reader.getCursor();
            ArgumentBuilder<S, ?> next = null;
            // Children are tried in the order they were registered, and the first that parses
            // wins; Brigadier instead prefers a literal that matches the word over argument nodes.
            for (ArgumentBuilder<S, ?> child : options) {
                reader.setCursor(start);
                // A node the source may not use is invisible, as in the host.
                if (child.getRequirement().test(source) && child.parse(reader, context)
                        && reader.getCursor() > start && (!reader.canRead() || reader.peek() == ' ')) {
                    next = child;
                    break;
                }
            }
            if (next == null) {
                throw new CommandSyntaxException(node == null ? CommandSyntaxException.UNKNOWN_COMMAND
                        : "Incorrect argument for command", start);
            }
            node = next;
            if (!reader.canRead()) break;
            reader.skip();
            options = node.getArguments();
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException(CommandSyntaxException.UNKNOWN_COMMAND, input.length());
        }
        return node.getCommand().run(context);
    }
}
