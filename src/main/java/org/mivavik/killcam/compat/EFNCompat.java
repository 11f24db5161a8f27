/*
 * Schedules two EFN tick-rate requests on KillCam's server work queue: the amplifier after
 * beginDelayTicks, then 20.0 after endTicks. Both delays count from this call.
 */
package org.mivavik.killcam.compat;

import com.hm.efn.event.TickChange;

import org.mivavik.killcam.KillCam;

/**
 * EFN 兼容模块
 */
public class EFNCompat {

    public static void triggerEfnTimeSlow(int beginDelayTicks, int endTicks, int amplifier) {
        KillCam.queueServerWork(beginDelayTicks, () -> TickChange.requestChange(amplifier));
        KillCam.queueServerWork(endTicks, () -> TickChange.requestChange(20.0F));
    }

}
