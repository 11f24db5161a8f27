package org.mivavik.killcam;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.mivavik.killcam.client.gui.KillCamOverlay;
import org.mivavik.killcam.client.sound.KillCamSounds;
import org.mivavik.killcam.compat.KillCamCompatManager;
import org.mivavik.killcam.example.KillCamExample;
import org.mivavik.killcam.network.KillCamNetworkManager;
import org.mivavik.killcam.network.KillCamStatusC2SPacket;
import org.mivavik.killcam.network.KillCamZoomPacket;

class StartTest extends KillCamTestBase {

    @Test
    void loadingTheModRegistersItsParts() throws Exception {
        assertSame(KillCamConfig.COMMON_CONFIG, ModLoadingContext.get().configs.get(ModConfig.Type.COMMON));
        assertTrue(KillCamConfig.ENABLE_KILLCAM.get());
        assertEquals(ResourceLocation.fromNamespaceAndPath("killcam", "sekiro_kill"),
                ForgeRegistries.SOUND_EVENTS.getKey(KillCamSounds.Sekiro_Kill.get()));
        // The channel refuses a message class that was not registered
        KillCamNetworkManager.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), new KillCamZoomPacket(5));
        KillCamExample.join(player);
        KillCamNetworkManager.sendToServer(new KillCamStatusC2SPacket(false));
        assertInstanceOf(KillCamOverlay.class, KillCamExample.OVERLAYS.overlays.get("killcam_overlay"));
        assertEquals(1, KillCamExample.COMMANDS.execute("killCamTick set 20", new CommandSourceStack(2)));
        assertTrue(KillCamCompatManager.isEpicFightsInstalled);
    }
}
