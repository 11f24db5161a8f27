/*
 * Drives the mod outside the game. load imitates Forge starting a client: it scans the mod's
 * compiled classes, constructs the @Mod class, registers each client-side subscriber on the mod
 * bus or the Forge bus, and posts the registry, setup, overlay and command events in that order.
 * singlePlayerWorld pairs a server player with the client's local player. clientTick and fov run
 * one client tick with an overlay frame and read the FOV factor. main kills a zombie, runs 32
 * server ticks each followed by a client frame, prints what the mod did and then runs the speed
 * command. State passes between calls through the shared buses, registries and the static fields
 * below, so load must run first.
 */
package org.mivavik.killcam.example;

import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import org.mivavik.killcam.KillCam;
import org.mivavik.killcam.event.TickChange;
import org.mivavik.killcam.network.KillCamNetworkManager;

/**
 * The game's part, played with the stand-ins of stubs/: loads the mod as Forge does on a client,
 * then plays one stylish kill in a single-player world and prints what the mod did.
 */
public class KillCamExample {
    /**
     * Registered as minecraft:zombie by load, and the type of every zombie killed here and in the
     * tests.
     */
    public static final EntityType<Zombie> ZOMBIE = new EntityType<>();
    /**
     * Collects the mod's commands when load posts RegisterCommandsEvent; main and the tests run
     * command strings against it.
     */
    public static final CommandDispatcher<CommandSourceStack> COMMANDS = new CommandDispatcher<>();
    /**
     * Kept after load posts it, so clientTick can look up the overlay the mod registered under
     * killcam_overlay.
     */
    public static final RegisterGuiOverlaysEvent OVERLAYS = new RegisterGuiOverlaysEvent();

    /**
     * A plain hostile mob: implementing Enemy is all it adds, and callers set its max health.
     */
    public static class Zombie extends LivingEntity implements Enemy {
        public Zombie(EntityType<?> type, Level level) {
            super(type, level);
        }
    }

    /** Loads the mod, with these other mods installed beside it. */
    public static void load(String... otherMods) throws Exception {
        // IDs named here count as loaded before common setup is posted, so the compat checks run
        // during load see them; the tests pass epicfight.
        ModList.get().loaded.addAll(List.of(otherMods));
        ForgeRegistries.ENTITY_TYPES.register(ResourceLocation.fromNamespaceAndPath("minecraft", "zombie"), ZOMBIE);

        // Forge constructs the @Mod class, then registers each subscriber class on its bus
        Path classes = Path.of(KillCam.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Class<?>> modClasses = new ArrayList<>();
        try (Stream<Path> files = Files.walk(classes.resolve("org/mivavik/killcam"))) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                // Turns a path such as org/mivavik/killcam/KillCam$ModEvents.class into its binary
                // name, so nested classes load under their $ names.
                String name = classes.relativize(file).toString().replace(File.separatorChar, '.').replace(".class", "");
                // Loaded with initialize false, so no static initializer runs until a constructor
                // or a bus first uses the class.
                modClasses.add(Class.forName(name, false, KillCam.class.getClassLoader()));
            }
        }
        for (Class<?> type : modClasses) {
            // @Mod classes are built before any event is posted, because KillCam's constructor
            // hooks its sound register to the mod bus, which has to happen before RegisterEvent
            // below.
            if (type.isAnnotationPresent(Mod.class)) type.getConstructor().newInstance();
        }
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (Class<?> type : modClasses) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // Only subscribers whose value names CLIENT are registered, as on a client; the
            // annotation's bus chooses between the mod bus and the Forge bus.
            if (subscriber != null && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : EVENT_BUS).register(type);
            }
        }
        // Order matters: registries fill first, then common setup runs the compat checks, then the
        // overlays and commands are collected.
        modBus.post(new RegisterEvent());
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(OVERLAYS);
        EVENT_BUS.post(new RegisterCommandsEvent(COMMANDS));
    }

    /** A new single-player world; this client plays its player. */
    public static ServerPlayer singlePlayerWorld() {
        // The player's level belongs to a new server, and the client below is pointed at that same
        // server.
        ServerPlayer player = new ServerPlayer(new Level(new MinecraftServer(false)));
        Minecraft client = Minecraft.m_91087_();
        client.server = player.m_20194_();
        // The local player takes the server player's UUID, so both stand for the one player this
        // client plays.
        client.f_91074_ = new LocalPlayer(new Level(null));
        client.f_91074_.uuid = player.uuid;
        return player;
    }

    /** One client tick and frame; gives what the frame drew. */
    public static GuiGraphics clientTick() {
        EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        GuiGraphics graphics = new GuiGraphics();
        // Renders the mod's overlay at 1920 by 1080 with a partial tick of 0; the returned
        // graphics record the texture and alpha drawn.
        OVERLAYS.overlays.get("killcam_overlay").render(new ForgeGui(), graphics, 0.0F, 1920, 1080);
        return graphics;
    }

    public static float fov() {
        // Because the event starts from 1.0, the result is the mod's own factor alone, for example
        // 0.45 during a zoom and 1.0 without one.
        ComputeFovModifierEvent event = new ComputeFovModifierEvent(1.0F);
        EVENT_BUS.post(event);
        return event.getNewFovModifier();
    }

    public static void main(String[] args) throws Exception {
        load();
        ServerPlayer player = singlePlayerWorld();
        Zombie zombie = new Zombie(ZOMBIE, player.m_9236_());
        // 60 is above the 50 max health the tests show as the least that qualifies, so the zombie
        // counts without being the last enemy.
        zombie.maxHealth = 60.0F;

        System.out.println("A falling player kills a zombie with 60 max health by a critical hit.");
        player.onGround = false;
        // With the player off the ground and this value set, the hit is critical, which is the
        // stylish condition the message names.
        player.f_19789_ = 1.5F;
        EVENT_BUS.post(new LivingDeathEvent(zombie, new DamageSource(player)));
        // As the tests trace it, the zoom message arrives on tick 2 and a tick lasts 500 ms from
        // tick 6 until tick 11, so 32 ticks also leave time for the overlay to fade.
        for (int tick = 1; tick <= 32; tick++) {
            EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
            GuiGraphics frame = clientTick();
            // Each row shows the zoom messages the server player got, the FOV factor, the overlay
            // texture and alpha, the tick length, whether an attack on the player is cancelled,
            // and the sounds played so far.
            System.out.printf("tick %2d: zoom messages %d, FOV x%.2f, overlay %s alpha %.2f, tick %d ms, attacks %s, sounds %d%n",
                    tick, KillCamNetworkManager.INSTANCE.received.getOrDefault(player, List.of()).size(), fov(),
                    frame.drawnTexture, frame.drawnAlpha, TickChange.millis,
                    EVENT_BUS.post(new LivingAttackEvent(player)) ? "cancelled" : "land", Minecraft.m_91087_().m_91106_().played.size());
            // The overlay fades by real time, so each frame waits 50 ms, about one game tick.
            Thread.sleep(50);
        }
        // Permission level 2 is enough for killCamTick, while the tests show level 0 is refused.
        CommandSourceStack operator = new CommandSourceStack(2);
        // 5 ticks a second makes a tick last 1000 / 5 = 200 ms.
        COMMANDS.execute("killCamTick set 5", operator);
        System.out.println("/killCamTick set 5: " + operator.replies.get(0).getString() + ", tick " + TickChange.millis + " ms");
    }
}
