// Stand-in for Minecraft's client Timer, the target of TimerMixin: it counts the game ticks that
// have passed, msPerTick milliseconds each.
package net.minecraft.client;

public class Timer {
    public float partialTick;
    private final float msPerTick;
    private long lastMs;

    public Timer(float ticksPerSecond, long timeMillis) {
        this.msPerTick = 1000.0F / ticksPerSecond;
        this.lastMs = timeMillis;
    }

    public int advanceTime(long timeMillis) {
        partialTick += (timeMillis - lastMs) / msPerTick;
        lastMs = timeMillis;
        int ticks = (int) partialTick;
        partialTick -= ticks;
        return ticks;
    }
}
