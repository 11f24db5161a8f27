/*
 * Decides whether a death earns a kill cam and then runs it. checkEnvironmentConditions tests the
 * victim in this order: whitelist, blacklist, boss tag, then a health threshold or last-enemy
 * search. triggerTimeSlow schedules the zoom packet and, in a single-player world, a temporary
 * tick-rate change.
 */
package org.mivavik.killcam.util;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.Tags;
import net.minecraftforge.registries.ForgeRegistries;

import org.mivavik.killcam.KillCam;
import org.mivavik.killcam.KillCamConfig;
import org.mivavik.killcam.compat.EFNCompat;
import org.mivavik.killcam.compat.KillCamCompatManager;
import org.mivavik.killcam.event.TickChange;
import org.mivavik.killcam.network.KillCamNetworkManager;
import org.mivavik.killcam.network.KillCamZoomPacket;

public class KillCamUtil {

    public static boolean checkEnvironmentConditions(LivingEntity deadEntity) {
        ResourceLocation entityRegName = ForgeRegistries.ENTITY_TYPES.getKey(deadEntity.m_6095_());
        if (entityRegName == null) return false;

        // The whitelist is checked first, so an entity in both lists still passes.
        if (isEntityInList(entityRegName, KillCamConfig.KILLCAM_WHITELIST.get())) {
            return true;
        }
        if (isEntityInList(entityRegName, KillCamConfig.KILLCAM_BLACKLIST.get())) {
            return false;
        }

        // Boss-tagged types pass regardless of health or nearby enemies, but only after the
        // blacklist check.
        if (KillCamConfig.KILLCAM_BOSS_CHECK_ENABLED.get() && deadEntity.m_6095_().m_204039_(Tags.EntityTypes.BOSSES)) {
            return true;
        }

        boolean isHighHealthTarget = deadEntity.m_21233_() >= KillCamConfig.KILLCAM_MIN_MAX_HEALTH.get();

        // True when no other living enemy remains within the configured radius
        boolean isLastEnemy = false;
        if (KillCamConfig.KILLCAM_LAST_ENEMY_ENABLED.get()) {
            if (deadEntity instanceof Enemy) {
                double radius = KillCamConfig.KILLCAM_LAST_ENEMY_RADIUS.get();
                AABB searchBox = deadEntity.m_20191_().m_82400_(radius);
                // The filter excludes the victim itself; if the victim is not an Enemy or this
                // option is off, isLastEnemy stays false.
                List<LivingEntity> nearbyEnemies = deadEntity.m_9236_().m_6443_(
                        LivingEntity.class,
                        searchBox,
                        (e) -> e != deadEntity && e.m_6084_() && e instanceof Enemy
                );
                isLastEnemy = nearbyEnemies.isEmpty();
            }
        }

        return isHighHealthTarget || isLastEnemy;
    }

    public static void triggerTimeSlow(ServerPlayer killer, LivingEntity deadEntity) {
        int beginDelayTicks = KillCamConfig.KILLCAM_TIMESLOW_DELAY_BEGIN.get();
        int amplifier = KillCamConfig.KILLCAM_TIMESLOW_AMPLIFIER.get();
        int endTicks;

        // With time slow off, the zoom still runs, lasting KILLCAM_SCREEN_EFFECT_DURATION ticks.
        if (KillCamConfig.ENABLE_KILLCAM_TIMESLOW.get()) {
            endTicks = KillCamConfig.KILLCAM_TIMESLOW_DELAY_END.get();
        }
        else {
            endTicks = KillCamConfig.KILLCAM_SCREEN_EFFECT_DURATION.get();
        }

        MinecraftServer server = killer.m_20194_();
        if (server == null) {
            return;
        }
        int globalPlayerCount = server.m_7416_();
        boolean isDedicatedServer = server.m_6982_();

        // The packet goes out two ticks later to players that sendToVisiblePlayers picks within
        // radius 32.0 of the victim.
        KillCam.queueServerWork(2, () -> {
            double radius = 32.0D;
            KillCamNetworkManager.sendToVisiblePlayers(new KillCamZoomPacket(endTicks), deadEntity, killer, radius);
        });

        // Time slow only applies in single-player worlds
        if (KillCamConfig.ENABLE_KILLCAM_TIMESLOW.get() && globalPlayerCount <= 1 && !isDedicatedServer) {
            // With EFN present, the compat layer gets all three values. Otherwise two queued tasks
            // set the rate to amplifier after beginDelayTicks and back to 20 after endTicks, both
            // counted from this call.
            if (KillCamCompatManager.isEfnInstalled) {
                EFNCompat.triggerEfnTimeSlow(beginDelayTicks, endTicks, amplifier);
            }
            else {
                KillCam.queueServerWork(beginDelayTicks, () -> TickChange.requestChange(amplifier));
                KillCam.queueServerWork(endTicks, () -> TickChange.requestChange(20f));
            }
        }
    }

    private static boolean isEntityInList(ResourceLocation entityRegName, List<? extends String> list) {
        if (entityRegName == null || list == null || list.isEmpty()) return false;
        String modId = entityRegName.m_135827_();
        String fullId = entityRegName.toString();
        for (String entry : list) {
            if (entry.equals(fullId)) return true;
            // An entry like modid:all matches every entity of that mod; for minecraft:zombie,
            // minecraft:all matches but other:all does not.
            if (entry.endsWith(":all") && entry.startsWith(modId + ":")) return true;
        }
        return false;
    }

    public static boolean isAnimationInList(String killAnimation, List<? extends String> list) {
        if (killAnimation == null || list == null || list.isEmpty()) return false;
        for (String entry : list) {
            if (entry.equals(killAnimation)) {
                return true;
            }
            // An entry ending in / is a prefix: attacks/ matches attacks/finisher, while attacks
            // without the slash needs an exact match.
            if (entry.endsWith("/") && killAnimation.startsWith(entry)) {
                return true;
            }
        }
        return false;
    }

}
