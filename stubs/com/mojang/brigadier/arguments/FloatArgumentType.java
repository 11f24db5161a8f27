// Stand-in for Brigadier's FloatArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class FloatArgumentType implements ArgumentType<Float> {
    private final float minimum;
    private final float maximum;

    private FloatArgumentType(float minimum, float maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public static FloatArgumentType floatArg(float min, float max) { return new FloatArgumentType(min, max); }
    public static float getFloat(CommandContext<?> context, String name) { return context.getArgument(name, Float.class); }

    @Override
    public Float parse(String word) throws CommandSyntaxException {
        try {
            // Float.parseFloat also accepts forms such as 1e3 or 5f, which Brigadier's reader,
            // taking only digits, dots and minus signs, rejects. Brigadier also reports too low,
            // too high and a missing float with separate messages, where this stub throws one for
            // all.
            float value = Float.parseFloat(word);
            if (value >= minimum && value <= maximum) return value;
        } catch (NumberFormatException e) {
        }
        throw new CommandSyntaxException("Expected a float from " + minimum + " to " + maximum + ": " + word);
    }
}
