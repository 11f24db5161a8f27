// Stand-in for Brigadier's ArgumentBuilder: a node that takes one word, its children the rest.
package com.mojang.brigadier.builder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    protected abstract T getThis();

    /** Takes one word: false when it is not this node's, an exception when it is bad. */
    public abstract boolean parse(String word, CommandContext<S> context) throws CommandSyntaxException;

    public T then(ArgumentBuilder<S, ?> argument) {
        arguments.add(argument);
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    /** Runs the words after the one this node took. */
    public int execute(List<String> rest, CommandContext<S> context) throws CommandSyntaxException {
        if (!requirement.test(context.getSource())) {
            throw new CommandSyntaxException("Unknown command");
        }
        if (rest.isEmpty() && command != null) {
            return command.run(context);
        }
        for (ArgumentBuilder<S, ?> child : arguments) {
            if (!rest.isEmpty() && child.parse(rest.get(0), context)) {
                return child.execute(rest.subList(1, rest.size()), context);
            }
        }
        throw new CommandSyntaxException("Unknown or incomplete command");
    }
}
