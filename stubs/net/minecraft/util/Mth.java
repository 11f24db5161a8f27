// Stand-in for Minecraft's Mth.
package net.minecraft.util;

public class Mth {
    /**
     * Exact here, where Minecraft reads from a lookup table.
     */
    public static float m_14031_(float value) { return (float) Math.sin(value); }
    public static double m_14139_(double delta, double start, double end) { return start + delta * (end - start); }
}
