/*
 * Draws a full-screen texture whose opacity follows a tick-driven state machine. trigger starts an
 * active countdown. Each tick counts it down, then runs a short hold, then sets the target alpha
 * to zero. Each render frame eases currentAlpha toward targetAlpha using elapsed wall-clock time
 * and the fade durations. Whenever isActive changes between ticks, a status packet goes to the
 * server. All of this static state is shared between the client-tick path and the render path.
 */
package org.mivavik.killcam.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

import org.mivavik.killcam.KillCamConfig;
import org.mivavik.killcam.network.KillCamNetworkManager;
import org.mivavik.killcam.network.KillCamStatusC2SPacket;

public class KillCamOverlay implements IGuiOverlay {

    // 纹理资源会根据配置动态选取

    private static ResourceLocation getOverlayTexture() {
        int style = KillCamConfig.KILLCAM_OVERLAY_STYLE.get();
        // Style 0 selects the first texture; any other configured value selects the second.
        return switch (style) {
            case 0 -> OVERLAY_TEX_0;
            default -> OVERLAY_TEX_1;
        };
    }

    private static final ResourceLocation OVERLAY_TEX_0 =
            ResourceLocation.fromNamespaceAndPath("killcam", "textures/gui/killcam_overlay.png");
    private static final ResourceLocation OVERLAY_TEX_1 =
            ResourceLocation.fromNamespaceAndPath("killcam", "textures/gui/killcam_overlay1.png");

    // 淡入淡出时间（单位：秒）
    public static float FADE_IN_TIME_SECONDS = 0.25f;
    public static float FADE_OUT_TIME_SECONDS = 0.55f;
    /**
     * The hold is converted to ticks at 20 per second with truncation: 0.3 × 20 gives 6 ticks.
     */
    public static float HOLD_TIME_SECONDS = 0.3f;

    private static int activeTicks = 0;
    private static int holdTicks = 0;

    private static float targetAlpha = 0.0f;
    private static float currentAlpha = 0.0f;

    /**
     * Zero means no frame time has been recorded yet; see updateAlpha.
     */
    private static long lastRenderTime = 0;
    /**
     * The last status sent to the server, so a packet goes out only when the status changes.
     */
    private static boolean wasActive = false;

    public static boolean isActive() {
        // Stays true until every countdown has ended and the alpha has faded to 0.01 or below, so
        // the fade-out still counts as active.
        return currentAlpha > 0.01f || targetAlpha > 0f || activeTicks > 0 || holdTicks > 0;
    }

    public static void trigger(int durationTicks) {
        activeTicks = durationTicks;
        holdTicks = 0;
        targetAlpha = 1.0f;
        // Resetting the frame clock makes the first fade step start from the trigger moment.
        lastRenderTime = Util.m_137550_();
    }

    public static void tick() {
        if (activeTicks > 0) {
            activeTicks--;
            targetAlpha = 1.0f;
            // When the active countdown reaches zero, the hold phase starts; the alpha stays at 1
            // until the hold runs out.
            if (activeTicks <= 0) {
                holdTicks = (int)(HOLD_TIME_SECONDS * 20);
            }
        } else if (holdTicks > 0) {
            holdTicks--;
            targetAlpha = 1.0f;
            if (holdTicks <= 0) {
                // After the hold, the target drops to 0 and render fades it out over about
                // FADE_OUT_TIME_SECONDS.
                targetAlpha = 0.0f;
            }
        } else {
            targetAlpha = 0.0f;
        }
        
        // 同步转换状态（发包给服务端）
        boolean currentlyActive = isActive();
        if (currentlyActive != wasActive) {
            wasActive = currentlyActive;
            KillCamNetworkManager.sendToServer(
                new KillCamStatusC2SPacket(currentlyActive)
            );
        }
    }

    @Override
    public void render(ForgeGui gui, GuiGraphics guiGraphics, float partialTick, int screenWidth, int screenHeight) {
        updateAlpha();

        // Nothing is drawn once fully faded.
        if (currentAlpha <= 0.0f) return;

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableDepthTest();
        // Blend on and depth off let the texture draw translucently over everything; the steps
        // after the blit undo these settings.
        RenderSystem.depthMask(false);

        guiGraphics.m_280246_(1.0f, 1.0f, 1.0f, currentAlpha);

        // The texture size is passed as the screen size, so the whole image is stretched across
        // the screen.
        guiGraphics.m_280163_(getOverlayTexture(), 0, 0, 0.0f, 0.0f, screenWidth, screenHeight, screenWidth, screenHeight);

        // Resets the colour to opaque white so later GUI drawing is not faded.
        guiGraphics.m_280246_(1.0f, 1.0f, 1.0f, 1.0f);

        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
    }

    private void updateAlpha() {
        long currentTime = Util.m_137550_();
        // On the first frame, delta becomes zero instead of the time since epoch.
        if (lastRenderTime == 0) lastRenderTime = currentTime;

        // Delta is in seconds and capped at 0.1, so a stall cannot jump the alpha. At 0.25 s
        // fade-in the speed is 4 per second, so a 16 ms frame adds about 0.064.
        float deltaTime = Math.min((currentTime - lastRenderTime) / 1000.0f, 0.1f);
        lastRenderTime = currentTime;

        if (currentAlpha < targetAlpha) {
            // A non-positive fade time gives speed 100, so even a 0.1 s step completes the fade at
            // once.
            float inSpeed = FADE_IN_TIME_SECONDS <= 0 ? 100.0f : (1.0f / FADE_IN_TIME_SECONDS);
            currentAlpha = Math.min(
                    currentAlpha + (inSpeed * deltaTime),
                    targetAlpha
            );
        } else if (currentAlpha > targetAlpha) {
            float outSpeed = FADE_OUT_TIME_SECONDS <= 0 ? 100.0f : (1.0f / FADE_OUT_TIME_SECONDS);
            currentAlpha = Math.max(
                    currentAlpha - (outSpeed * deltaTime),
                    targetAlpha
            );
        }
    }
}
