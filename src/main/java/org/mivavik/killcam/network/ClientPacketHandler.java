/*
 * Client side of the zoom packet: starts the zoom visual and the overlay for the same
 * durationTicks, then plays the Sekiro_Kill sound once through the sound manager.
 */
package org.mivavik.killcam.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.mivavik.killcam.client.KillCamClientVisuals;
import org.mivavik.killcam.client.gui.KillCamOverlay;
import org.mivavik.killcam.client.sound.KillCamSounds;

@OnlyIn(Dist.CLIENT)
public class ClientPacketHandler {

    public static void handleZoomPacket(int durationTicks) {
        KillCamClientVisuals.triggerZoom(durationTicks);

        KillCamOverlay.trigger(durationTicks);

        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(KillCamSounds.Sekiro_Kill.get(), 1.0F, 1.0F));
    }

}
