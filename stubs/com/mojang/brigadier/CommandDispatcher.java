// Stand-in for Brigadier's CommandDispatcher: splits the input on spaces and walks the tree.
package com.mojang.brigadier;

import java.util.List;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }
    /**
     * Splits the input on single spaces, unlike Brigadier, which reads it with a StringReader that
     * handles quoted strings; register here returns nothing, while Brigadier's returns the built
     * node.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        return root.execute(List.of(input.split(" ")), new CommandContext<>(source));
    }
}
