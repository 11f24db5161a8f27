// Stand-in for EFN's TickChange: keeps the last rate asked for.
package com.hm.efn.event;

public class TickChange {
    public static float ticksPerSecond = 20.0F;

    public static void requestChange(float ticksPerSecond) { TickChange.ticksPerSecond = ticksPerSecond; }
}
