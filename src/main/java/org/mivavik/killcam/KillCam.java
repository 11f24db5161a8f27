/*
 * Entry point of the mod. Its constructor registers the common config, the sound register and the
 * network messages, and the nested subscriber classes run the compat checks at common setup and
 * add the overlay on clients. It also keeps a queue of delayed server work: callers add an action
 * with a tick count, and each END server tick counts every entry down by one and runs those that
 * reach zero, in the order they were queued.
 */
package org.mivavik.killcam;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.mivavik.killcam.client.gui.KillCamOverlay;
import org.mivavik.killcam.client.sound.KillCamSounds;
import org.mivavik.killcam.compat.KillCamCompatManager;
import org.mivavik.killcam.network.KillCamNetworkManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod("killcam")
@Mod.EventBusSubscriber(modid = "killcam", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class KillCam {
    public static final Logger LOGGER = LoggerFactory.getLogger("killcam");

    // Work waiting for its server tick, each with the ticks still to go, in the order queued
    private static final Queue<AbstractMap.SimpleEntry<Runnable, Integer>> SERVER_WORK = new ConcurrentLinkedQueue<>();

    /**
     * Runs once when the mod is constructed; the sound register has to be on the mod bus before
     * registry events are posted.
     */
    public KillCam() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, KillCamConfig.COMMON_CONFIG);
        KillCamSounds.SOUNDS.register(modEventBus);
        KillCamNetworkManager.register();
    }

    /**
     * Runs the action on the server tick when its count runs out; a count of 0 or less runs it on
     * the next tick.
     */
    public static void queueServerWork(int ticks, Runnable action) {
        // For example, queueServerWork(2, a) leaves 1 after the first tick, reaches 0 on the
        // second and runs a then.
        SERVER_WORK.add(new AbstractMap.SimpleEntry<>(action, ticks));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase counts, so each server tick lowers every entry once.
        if (event.phase == TickEvent.Phase.END) {
            List<Runnable> due = new ArrayList<>();
            // Due actions are collected and run only after removeIf finishes, so work they queue
            // starts counting on the next tick and not during this pass; add always returns true
            // and only records the action.
            SERVER_WORK.removeIf(work -> {
                work.setValue(work.getValue() - 1);
                return work.getValue() <= 0 && due.add(work.getKey());
            });
            due.forEach(Runnable::run);
        }
    }

    @Mod.EventBusSubscriber(modid = "killcam", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModEvents {
        @SubscribeEvent
        public static void onCommonSetup(FMLCommonSetupEvent event) {
            event.enqueueWork(KillCamCompatManager::init);
        }
    }

    @Mod.EventBusSubscriber(modid = "killcam", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onRegisterOverlays(RegisterGuiOverlaysEvent event) {
            event.registerAboveAll("killcam_overlay", new KillCamOverlay());
        }
    }
}
