package org.mivavik.killcam.event;

/**
 * The game speed asked for, as the length of one game tick; TimerMixin applies it to the client's
 * timer.
 */
public class TickChange {

    // Milliseconds a game tick lasts: 50 at the normal 20 ticks a second
    public static long millis = 50;

    /**
     * Rounded to whole milliseconds, and at least 1 so that the timer never divides by zero.
     */
    public static void requestChange(float ticksPerSecond) {
        millis = Math.max(1, Math.round(1000.0 / ticksPerSecond));
    }
}
