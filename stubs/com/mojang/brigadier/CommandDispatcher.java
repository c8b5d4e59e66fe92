// Stand-in for Brigadier's CommandDispatcher: literal commands by name, run with a source.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, Command<S>> commands = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        commands.put(command.getLiteral(), command.getCommand());
    }

    public boolean hasCommand(String name) {
        return commands.containsKey(name);
    }

    public int execute(String input, S source) {
        // Only the first word is matched, unlike Brigadier's full parsing.
        return commands.get(input.split(" ")[0]).run(new CommandContext<>(source));
    }
}
