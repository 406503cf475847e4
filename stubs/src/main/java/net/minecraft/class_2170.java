// Stand-in for the host's command manager (CommandManager): holds the dispatcher and runs typed commands.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    // RegistrationEnvironment, as CommandRegistrationCallback hands it over.
    public enum class_5364 {
        field_25421 // the one environment the stand-in server registers in
    }

    // getDispatcher
    public CommandDispatcher<class_2168> method_9235() {
        return dispatcher;
    }

    // literal
    public static LiteralArgumentBuilder<class_2168> method_9247(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    // argument
    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    // Runs a line typed without its '/'; a wrong line is told to the source in red as the host does:
    // the error, then the last ten characters read, the rest of the line, and <--[HERE].
    public int execute(class_2168 source, String line) {
        try {
            return dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
            int at = Math.min(line.length(), e.getCursor());
            source.method_9213(class_2561.method_43470((at > 10 ? "..." : "") + line.substring(Math.max(0, at - 10), at))
                    .method_10852(class_2561.method_43470(line.substring(at)))
                    .method_10852(class_2561.method_43470("<--[HERE]")));
            return 0;
        }
    }
}
