// Stand-in for Minecraft's client Timer, the target of TimerMixin: counts the ticks that have passed.
package net.minecraft.client;

public class Timer {
    private final float msPerTick;
    private long lastMs;

    public Timer(float ticksPerSecond) { msPerTick = 1000.0F / ticksPerSecond; }

    public int advanceTime(long timeMillis) {
        int ticks = (int) ((timeMillis - lastMs) / msPerTick);
        lastMs += (long) (ticks * msPerTick);
        return ticks;
    }
}
