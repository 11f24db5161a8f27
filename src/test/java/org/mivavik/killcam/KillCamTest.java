/*
 * JUnit tests that load the mod once, with Epic Fight listed as installed, and then drive it
 * through posted events: server ticks, kills, zoom messages, client frames and commands. Each test
 * starts from a newly registered config and a new player and level. After each test, 40 server
 * ticks and a faded overlay finish any running kill cam, so queued work, tick length and received
 * messages do not reach the next test. kill and shoot report a kill as the zoom durations received
 * plus the tick length six ticks later: "[11] 500" is a full kill cam, "[] 50" none.
 */
package org.mivavik.killcam;

import static org.junit.jupiter.api.Assertions.*;
import static org.mivavik.killcam.example.KillCamExample.*;

import io.netty.buffer.Unpooled;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mivavik.killcam.client.gui.KillCamOverlay;
import org.mivavik.killcam.client.sound.KillCamSounds;
import org.mivavik.killcam.compat.KillCamCompatManager;
import org.mivavik.killcam.event.TickChange;
import org.mivavik.killcam.network.KillCamNetworkManager;
import org.mivavik.killcam.network.KillCamStatusC2SPacket;
import org.mivavik.killcam.network.KillCamZoomPacket;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;

class KillCamTest {
    static final EntityType<?> SILVERFISH = new EntityType<>();
    static final EntityType<?> OTHER = new EntityType<>();
    /**
     * Carries the bosses tag, which the boss check looks for.
     */
    static final EntityType<?> BOSS = new EntityType<>(Tags.EntityTypes.BOSSES);
    ServerPlayer player;
    Level level;

    @BeforeAll
    static void loadMod() throws Exception {
        load("epicfight");
        // The keys matter: the list tests name minecraft:silverfish and othermod entries.
        ForgeRegistries.ENTITY_TYPES.register(ResourceLocation.fromNamespaceAndPath("minecraft", "silverfish"), SILVERFISH);
        ForgeRegistries.ENTITY_TYPES.register(ResourceLocation.fromNamespaceAndPath("othermod", "thing"), OTHER);
        ForgeRegistries.ENTITY_TYPES.register(ResourceLocation.fromNamespaceAndPath("othermod", "boss"), BOSS);
    }

    @BeforeEach
    void newWorld() {
        // Run before every test, because several tests change config values with set.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, KillCamConfig.COMMON_CONFIG);
        // There is no local player until a client test calls singlePlayerWorld, so server-side
        // tests run without one.
        Minecraft.m_91087_().f_91074_ = null;
        // Each test gets its own server, level and player, and mob places victims in this level.
        player = new ServerPlayer(new Level(new MinecraftServer(false)));
        level = player.m_9236_();
    }

    @AfterEach
    void finishKillCam() throws InterruptedException {
        // 40 ticks outlast any queued work: after a kill the last of it, restoring the tick
        // length, runs on tick 11.
        serverTicks(40);
        waitForOverlayToFade();
        // Reset by hand, because killCamTickCommandSetsTheGameSpeed leaves it at 200.
        TickChange.millis = 50;
        KillCamNetworkManager.INSTANCE.received.clear();
    }

    static void waitForOverlayToFade() throws InterruptedException {
        // Waits at most 100 frames 20 ms apart, about two seconds, for the overlay to finish.
        for (int frame = 0; frame < 100 && KillCamOverlay.isActive(); frame++) {
            clientTick();
            Thread.sleep(20);
        }
        clientTick();
    }

    static void serverTicks(int count) {
        for (int i = 0; i < count; i++) {
            // Only END ticks run queued work, as KillCam.onServerTick requires.
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        }
    }

    /** The durations of the zoom messages the player got. */
    static List<Integer> zooms(ServerPlayer player) {
        List<Integer> durations = new ArrayList<>();
        // A packet keeps its duration private, so each one is encoded and its int read back; any
        // message here that is not a zoom packet would fail the cast.
        for (Object message : KillCamNetworkManager.INSTANCE.received.getOrDefault(player, List.of())) {
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            ((KillCamZoomPacket) message).encode(buf);
            durations.add(buf.readInt());
        }
        return durations;
    }

    /** A hostile mob of that type and max health, at 0, 0, 0. */
    LivingEntity mob(EntityType<?> type, float maxHealth) {
        // Zombie accepts any entity type, so the victim is an Enemy whatever type is given.
        LivingEntity mob = new Zombie(type, level);
        mob.maxHealth = maxHealth;
        return mob;
    }

    /** Kills with that damage; gives the zooms the player got and the tick length 6 ticks on. */
    String kill(LivingEntity dead, DamageSource source) {
        // Cleared so that only this kill's messages count.
        KillCamNetworkManager.INSTANCE.received.clear();
        // Marked dead before the event is posted, as a mob at zero health would be.
        dead.alive = false;
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(dead, source));
        // Sampled after 6 ticks, once the delayed slow has begun; 6 more ticks then end it before
        // the next kill. "[11] 500" means an 11-tick zoom at 2 ticks a second.
        serverTicks(6);
        String seen = zooms(player) + " " + TickChange.millis;
        serverTicks(6);
        return seen;
    }

    /** A kill by the player's arrow. */
    String shoot(EntityType<?> type, float maxHealth) {
        return kill(mob(type, maxHealth), new DamageSource(player, DamageTypeTags.f_268524_));
    }

    boolean attackCancelled() {
        // True when a subscriber cancelled the attack, which here means the player is
        // invulnerable.
        return MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(player));
    }

    void zoom(int ticks) {
        // Sends a zoom straight to the player, skipping the kill rules, so the client side can be
        // tested alone.
        KillCamNetworkManager.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), new KillCamZoomPacket(ticks));
    }

    @Test
    void loadingTheModRegistersItsParts() throws Exception {
        assertSame(KillCamConfig.COMMON_CONFIG, ModLoadingContext.get().configs.get(ModConfig.Type.COMMON));
        assertEquals(ResourceLocation.fromNamespaceAndPath("killcam", "sekiro_kill"),
                ForgeRegistries.SOUND_EVENTS.getKey(KillCamSounds.Sekiro_Kill.get()));
        // The channel refuses a message class that was not registered
        zoom(5);
        // sendToServer needs the client world made here.
        player = singlePlayerWorld();
        KillCamNetworkManager.sendToServer(new KillCamStatusC2SPacket(false));
        assertInstanceOf(KillCamOverlay.class, OVERLAYS.overlays.get("killcam_overlay"));
        // Returns 1 for a source of permission level 2.
        assertEquals(1, COMMANDS.execute("killCamTick set 20", new CommandSourceStack(2)));
        // Set during load's common setup, since load listed epicfight.
        assertTrue(KillCamCompatManager.isEpicFightInstalled);
    }

    // Server side

    @Test
    void criticalHitKillZoomsAfterTwoTicksAndSlowsTime() {
        // With the player in the air and 1.0 set, the hit is critical, and 60 max health passes
        // the health check.
        player.onGround = false;
        player.f_19789_ = 1.0F;
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(mob(ZOMBIE, 60), new DamageSource(player)));
        // Nothing arrives on tick 1 and the 11-tick zoom arrives on tick 2. The slow to 500 ms, 2
        // ticks a second, begins on tick 6 and ends on tick 11.
        serverTicks(1);
        assertEquals(List.of(), zooms(player));
        serverTicks(1);
        assertEquals(List.of(11), zooms(player));
        serverTicks(3);
        assertEquals(50, TickChange.millis);
        serverTicks(1);
        assertEquals(500, TickChange.millis);
        serverTicks(5);
        assertEquals(50, TickChange.millis);
    }

    @Test
    void projectileKillSkipsTheStylishCheck() {
        // A projectile kill triggers with no stylish condition, while the same kill by a plain hit
        // does not.
        assertEquals("[11] 500", shoot(ZOMBIE, 60));
        assertEquals("[] 50", kill(mob(ZOMBIE, 60), new DamageSource(player)));
    }

    @Test
    void epicFightKillTriggersByAnimationOrWhenSkillsAreNotChecked() {
        var animator = EpicFightCapabilities.getServerPlayerPatch(player).getAnimator();
        // Killing in this animation triggers under the default config, while the idle one below
        // does not.
        animator.playAnimation("efn:biped/hf_murasama/slash/slash_1");
        assertEquals("[11] 500", kill(mob(ZOMBIE, 60), new EpicFightDamageSource(player)));
        // A critical hit does not count for Epic Fight damage
        animator.playAnimation("efn:biped/hf_murasama/idle");
        player.onGround = false;
        player.f_19789_ = 1.0F;
        assertEquals("[] 50", kill(mob(ZOMBIE, 60), new EpicFightDamageSource(player)));
        // With the skill check off, any Epic Fight kill qualifies.
        KillCamConfig.CHECK_SKILL_KILL.set(false);
        assertEquals("[11] 500", kill(mob(ZOMBIE, 60), new EpicFightDamageSource(player)));
    }

    @Test
    void efnTakesTheTimeSlow() {
        // With efn loaded, init hands the slow to EFN's tick rate and our tick length is left
        // alone.
        ModList.get().loaded.add("efn");
        KillCamCompatManager.init();
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(mob(ZOMBIE, 60), new DamageSource(player, DamageTypeTags.f_268524_)));
        serverTicks(6);
        float slow = com.hm.efn.event.TickChange.ticksPerSecond;
        serverTicks(5);
        // Cleanup comes before the asserts, so a failure does not leave efn installed for later
        // tests.
        ModList.get().loaded.remove("efn");
        KillCamCompatManager.init();
        // 2 ticks a second matches our 500 ms case; EFN is back at 20 after tick 11, and our tick
        // length never changed.
        assertEquals(2.0F, slow);
        assertEquals(20.0F, com.hm.efn.event.TickChange.ticksPerSecond);
        assertEquals(50, TickChange.millis);
    }

    @Test
    void killCamTickCommandSetsTheGameSpeed() throws CommandSyntaxException {
        CommandSourceStack operator = new CommandSourceStack(2);
        assertEquals(1, COMMANDS.execute("killCamTick set 5", operator));
        // § and the character after it are Minecraft formatting codes, stripped before comparing.
        assertEquals("Game Tick Set To: 5.0", operator.replies.get(0).getString().replaceAll("§.", ""));
        // 0 is below the argument's range and a level 0 source is refused; neither call changes
        // the speed, which stays at the 200 ms set first.
        assertThrows(CommandSyntaxException.class, () -> COMMANDS.execute("killCamTick set 0", operator));
        assertThrows(CommandSyntaxException.class, () -> COMMANDS.execute("killCamTick set 20", new CommandSourceStack(0)));
        assertEquals(200, TickChange.millis);
    }

    @Test
    void configHoldsEachKeyUnderItsSection() throws IllegalAccessException {
        Map<String, Set<String>> sections = new TreeMap<>();
        for (Field field : KillCamConfig.class.getFields()) {
            // Only values that give a value are counted; the first path element is the section and
            // the second the key.
            if (field.get(null) instanceof ForgeConfigSpec.ConfigValue<?> value && value.get() != null) {
                sections.computeIfAbsent(value.getPath().get(0), section -> new TreeSet<>()).add(value.getPath().get(1));
            }
        }
        assertEquals("""
                {Epic Fight Compat=[CheckSkillDamage, killCamAnimations], Kill Cam Settings=[amplifier, blacklist, \
                bossCheckEnabled, delayBegin, delayEnd, enableKillCam, enableKillCamTimeSlow, invulnerableDuringKillCam, \
                killCamFov, killCamScreenEffectDuration, lastEnemyEnabled, lastEnemyRadius, minMaxHealth, overlayStyle, \
                turningLockDuringKillCam, whitelist]}""", sections.toString());
    }

    // The rules of a kill cam on a kill

    @Test
    void onlyStylishKillsTrigger() {
        DamageSource hit = new DamageSource(player);
        // State builds up from kill to kill: the enchanted item is swapped for an unenchanted
        // sword, and the player keeps sprinting through the last kill.
        assertEquals("[] 50", kill(mob(ZOMBIE, 60), hit));
        player.mainHand.enchanted = true;
        // An enchanted main hand item makes even a plain hit stylish.
        assertEquals("[11] 500", kill(mob(ZOMBIE, 60), hit));
        player.mainHand = new ItemStack(new SwordItem());
        assertEquals("[11] 500", kill(mob(ZOMBIE, 60), hit));
        // Sprinting stops the sword from counting.
        player.sprinting = true;
        assertEquals("[] 50", kill(mob(ZOMBIE, 60), hit));
        player.onGround = false;
        player.f_19789_ = 1.0F;
        // A fall that would be critical gets nothing in water, with the player still sprinting.
        player.inWater = true;
        assertEquals("[] 50", kill(mob(ZOMBIE, 60), hit));
    }

    @Test
    void deadEntityQualifiesByListsBossHealthOrLastEnemy() {
        // With 1 max health the zombie qualifies only as the last enemy near: another living
        // zombie 10 blocks away stops it, while one 30 away does not.
        assertEquals("[11] 500", shoot(ZOMBIE, 1));
        LivingEntity other = mob(ZOMBIE, 1);
        other.x = 10;
        assertEquals("[] 50", shoot(ZOMBIE, 1));
        other.x = 30;
        assertEquals("[11] 500", shoot(ZOMBIE, 1));
        // Under the default lists a silverfish gets nothing, even with 100 max health.
        assertEquals("[] 50", shoot(SILVERFISH, 100));

        KillCamConfig.KILLCAM_LAST_ENEMY_ENABLED.set(false);
        assertEquals("[] 50", shoot(ZOMBIE, 1));
        // With the last-enemy rule off, 50 max health is the least that qualifies, so 49.9 fails.
        assertEquals("[11] 500", shoot(ZOMBIE, 50));
        assertEquals("[] 50", shoot(ZOMBIE, 49.9F));
        // Boss-tagged types qualify at any health until the boss check is turned off.
        assertEquals("[11] 500", shoot(BOSS, 1));
        KillCamConfig.KILLCAM_BOSS_CHECK_ENABLED.set(false);
        assertEquals("[] 50", shoot(BOSS, 1));

        // othermod:all matches every type in that namespace, and minecraft:all in the blacklist
        // outweighs the 60 max health.
        KillCamConfig.KILLCAM_WHITELIST.set(List.of("minecraft:silverfish", "othermod:all"));
        assertEquals("[11] 500", shoot(SILVERFISH, 1));
        assertEquals("[11] 500", shoot(OTHER, 1));
        KillCamConfig.KILLCAM_BLACKLIST.set(List.of("minecraft:all"));
        assertEquals("[] 50", shoot(ZOMBIE, 60));
    }

    @Test
    void killCamFollowsItsSwitchesTheKillerAndTheKindOfWorld() {
        // A kill by a mob and not by the player gets nothing.
        assertEquals("[] 50", kill(mob(ZOMBIE, 60), new DamageSource(mob(ZOMBIE, 1), DamageTypeTags.f_268524_)));
        KillCamConfig.ENABLE_KILLCAM_TIMESLOW.set(false);
        // Without the time slow the zoom lasts 30 ticks and the tick length stays 50.
        assertEquals("[30] 50", shoot(ZOMBIE, 60));
        KillCamConfig.ENABLE_KILLCAM.set(false);
        assertEquals("[] 50", shoot(ZOMBIE, 60));
        KillCamConfig.ENABLE_KILLCAM.set(true);
        KillCamConfig.ENABLE_KILLCAM_TIMESLOW.set(true);

        // Other players 10 and 100 blocks away: the near one gets the killer's zoom and the far
        // one none, and with them present the tick length stays 50.
        ServerPlayer near = new ServerPlayer(level);
        near.x = 10;
        ServerPlayer far = new ServerPlayer(level);
        far.x = 100;
        assertEquals("[11] 50", shoot(ZOMBIE, 60));
        assertEquals(List.of(11), zooms(near));
        assertEquals(List.of(), zooms(far));

        // A world built with MinecraftServer(true) also gets the zoom, with no slow.
        player = new ServerPlayer(new Level(new MinecraftServer(true)));
        level = player.m_9236_();
        assertEquals("[11] 50", shoot(ZOMBIE, 60));
    }

    // Client side: a zoom message reaches the player this client plays

    @Test
    void zoomScalesTheFovFlashesTheOverlayAndPlaysTheSound() throws InterruptedException {
        player = singlePlayerWorld();
        List<SoundInstance> played = Minecraft.m_91087_().m_91106_().played;
        int sounds = played.size();
        zoom(10);
        // The FOV factor drops to 0.45 at once, and the kill sound plays once.
        assertEquals(0.45F, fov(), 1e-6);
        assertEquals(sounds + 1, played.size());
        assertSame(KillCamSounds.Sekiro_Kill.get(), ((SimpleSoundInstance) played.get(sounds)).sound());
        GuiGraphics first = clientTick();
        // The fade follows real time, so after 30 ms the second frame draws with a higher alpha.
        Thread.sleep(30);
        GuiGraphics second = clientTick();
        assertEquals("killcam:textures/gui/killcam_overlay.png", second.drawnTexture.toString());
        assertTrue(second.drawnAlpha > first.drawnAlpha);
        // Counting first and second, 10 client ticks have now passed, the zoom's length, so the
        // FOV is back to 1.0.
        for (int tick = 2; tick < 10; tick++) {
            clientTick();
        }
        assertEquals(1.0F, fov());
        KillCamConfig.KILLCAM_OVERLAY_STYLE.set(1);
        assertEquals("killcam:textures/gui/killcam_overlay1.png", clientTick().drawnTexture.toString());
        // Style 5 draws the same texture as style 1.
        KillCamConfig.KILLCAM_OVERLAY_STYLE.set(5);
        assertEquals("killcam:textures/gui/killcam_overlay1.png", clientTick().drawnTexture.toString());
    }

    @Test
    void attacksLandAgainOnceTheOverlayHasFaded() throws InterruptedException {
        player = singlePlayerWorld();
        zoom(3);
        // Attacks stay cancelled for 9 frames although the zoom lasted 3 ticks, so invulnerability
        // follows the overlay and not the zoom.
        for (int tick = 0; tick < 9; tick++) {
            clientTick();
            assertTrue(attackCancelled());
        }
        KillCamConfig.INVULNERABLE_DURING_KILLCAM.set(false);
        // With the switch off, attacks land even in the middle of a kill cam.
        assertFalse(attackCancelled());
        KillCamConfig.INVULNERABLE_DURING_KILLCAM.set(true);
        waitForOverlayToFade();
        assertFalse(attackCancelled());
    }

    @Test
    void viewStaysLockedWhileTheTimeSlows() {
        player = singlePlayerWorld();
        LocalPlayer self = Minecraft.m_91087_().f_91074_;
        zoom(5);
        self.yRot = 90.0F;
        self.xRot = 30.0F;
        // On a START render tick during the zoom, the view snaps back to 0, 0.
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START));
        assertEquals(0.0F, self.yRot);
        assertEquals(0.0F, self.xRot);
        KillCamConfig.TURNING_LOCK_DURING_KILLCAM.set(false);
        self.yRot = 90.0F;
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START));
        // With the lock off, the turn is kept.
        assertEquals(90.0F, self.yRot);
    }
}
