/*
 * Runs a client-side zoom countdown. triggerZoom sets the tick count and captures the player's
 * current rotations. Each client tick lowers the count and also advances KillCamOverlay. While
 * ticks remain, the FOV hook scales the FOV modifier and the render hook writes the captured
 * rotations back. All state is static and shared by these handlers, so a new trigger simply
 * restarts the countdown.
 */
package org.mivavik.killcam.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.mivavik.killcam.KillCamConfig;
import org.mivavik.killcam.client.gui.KillCamOverlay;

/**
 * 客户端视觉效果管理器：负责处理 Killcam 期间的 FOV 变化。
 */
@Mod.EventBusSubscriber(modid = "killcam", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class KillCamClientVisuals {

    // 当前剩余的计时
    private static int activeTicks = 0;
    // Killcam 的总持续时间
    private static int maxTicks = 0;
    // The view kept when the zoom starts, for the turning lock
    private static float lockedYRot = 0;
    private static float lockedXRot = 0;

    /**
     * 触发视觉效果。
     * @param duration 持续的刻数
     */
    public static void triggerZoom(int duration) {
        // maxTicks keeps the starting length as the denominator for FOV progress, while
        // activeTicks counts down from it.
        activeTicks = duration;
        maxTicks = duration;
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // With no local player, the previously locked rotation is kept.
        if (player != null) {
            lockedYRot = player.m_146908_();
            lockedXRot = player.m_146909_();
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // 每个客户端刻结束时递减剩余计时
        if (event.phase == TickEvent.Phase.END) {
            if (activeTicks > 0) {
                activeTicks--;
            }
            // The overlay is ticked on every client tick, zoom or not, so its fade timers keep
            // running on their own.
            KillCamOverlay.tick();
        }
    }

    @SubscribeEvent
    public static void onRenderTick(TickEvent.RenderTickEvent event) {
        // Sets the kept view back after the game's mouse turn, before the frame is drawn
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // Both config flags must be on and ticks must remain; otherwise the player turns freely.
        if (event.phase == TickEvent.Phase.START && activeTicks > 0 && player != null
                && KillCamConfig.ENABLE_KILLCAM_TIMESLOW.get() && KillCamConfig.TURNING_LOCK_DURING_KILLCAM.get()) {
            player.m_146922_(lockedYRot);
            player.m_146926_(lockedXRot);
        }
    }

    @SubscribeEvent
    public static void onComputeFov(ComputeFovModifierEvent event) {
        // maxTicks > 0 keeps the division below from dividing by zero.
        if (activeTicks > 0 && maxTicks > 0) {
            // 计算进度 (1.0 -> 0.0)
            float progress = (float) activeTicks / maxTicks;

            // 使用正弦函数平滑进度：
            // Sin(progress * PI / 2) 会从 1 平滑下降到 0
            float smoothedProgress = Mth.m_14031_(progress * (float)Math.PI / 2.0f);

            // 线性插值计算当前倍率：在 [1.0, target_fov] 之间平滑过渡
            double targetFov = KillCamConfig.KILLCAM_FOV.get();
            // Interpolates from 1.0 to targetFov by the smoothed progress. For example, with
            // duration 20 and 10 ticks left, progress is 0.5 and the sine is about 0.707. With
            // targetFov 0.5 the multiplier is 1 + 0.707 × (0.5 − 1) ≈ 0.65, so it starts at
            // targetFov and eases back to 1.0.
            float currentMultiplier = (float) Mth.m_14139_(smoothedProgress, 1.0, targetFov);

            // 将当前倍率应用到 FOV 修正值上
            event.setNewFovModifier(event.getFovModifier() * currentMultiplier);
        }
    }
}
