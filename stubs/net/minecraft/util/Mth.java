// Stand-in for Minecraft's Mth: the math helpers the mod calls.
package net.minecraft.util;

public class Mth {
    public static float m_14031_(float value) { return (float) Math.sin(value); } // sin
    public static double m_14139_(double delta, double start, double end) { return start + delta * (end - start); } // lerp
}
