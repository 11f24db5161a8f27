package org.mivavik.killcam;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.mivavik.killcam.event.TickChange;
import org.mivavik.killcam.example.KillCamExample;
import org.mivavik.killcam.network.KillCamNetworkManager;

/** Loads the mod once, with Epic Fight beside it, and gives each test a new single-player world. */
abstract class KillCamTestBase {
    MinecraftServer server;
    Level level;
    ServerPlayer player;

    @BeforeAll
    static void loadMod() throws Exception {
        KillCamExample.load("epicfight");
    }

    @BeforeEach
    void newWorld() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, KillCamConfig.COMMON_CONFIG);
        Minecraft.m_91087_().f_91074_ = null;
        server = new MinecraftServer(false);
        level = new Level(server);
        player = new ServerPlayer(level);
    }

    @AfterEach
    void finishQueuedWork() {
        serverTicks(40);
        TickChange.millis = 50;
        KillCamNetworkManager.INSTANCE.received.clear();
    }

    static void serverTicks(int count) {
        for (int i = 0; i < count; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        }
    }
}
