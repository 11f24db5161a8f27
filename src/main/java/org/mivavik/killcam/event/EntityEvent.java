/*
 * Listens on the Forge event bus for deaths and attacks of living entities. When a ServerPlayer
 * causes a death, it checks whether the kill qualifies. If KillCamUtil.checkEnvironmentConditions
 * also agrees, it passes the killer and victim to KillCamUtil.triggerTimeSlow. The shared set
 * PLAYERS_IN_KILLCAM is filled and emptied through setPlayerKillCamState, and the attack handler
 * reads it to cancel attacks on marked players.
 */
package org.mivavik.killcam.event;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.mivavik.killcam.KillCamConfig;
import org.mivavik.killcam.compat.KillCamCompatManager;
import org.mivavik.killcam.util.KillCamUtil;

@Mod.EventBusSubscriber(modid = "killcam", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EntityEvent {

    /**
     * Concurrent key set, so adds, removes and lookups from different threads need no outside
     * locking; a UUID stays until setPlayerKillCamState is called with false.
     */
    private static final Set<UUID> PLAYERS_IN_KILLCAM = ConcurrentHashMap.newKeySet();

    public static void setPlayerKillCamState(UUID playerUUID, boolean isActive) {
        if (isActive) {
            PLAYERS_IN_KILLCAM.add(playerUUID);
        }
        else {
            PLAYERS_IN_KILLCAM.remove(playerUUID);
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity deadEntity = event.getEntity();

        if (deadEntity.m_9236_().m_5776_()) return;

        if (!KillCamConfig.ENABLE_KILLCAM.get()) return;

        DamageSource damageSource = event.getSource();
        if (damageSource == null) return;

        // Damage with this tag skips the stylish-kill check entirely
        if (damageSource.m_269533_(DamageTypeTags.f_268524_)) {
            // Only a ServerPlayer as causing entity can trigger here, and environment conditions
            // still apply even though the stylish check is skipped.
            if (damageSource.m_7639_() instanceof ServerPlayer player) {
                if (KillCamUtil.checkEnvironmentConditions(deadEntity)) {
                    KillCamUtil.triggerTimeSlow(player, deadEntity);
                }
            }
            return;
        }

        // Damage the compat manager reports as Epic Fight damage ends here, so this handler never
        // starts a kill cam for it.
        if (KillCamCompatManager.isEpicFightDamage(damageSource)) {
            return;
        }

        if (damageSource.m_7639_() instanceof ServerPlayer player) {
            if (isStylishVanillaKill(player) && KillCamUtil.checkEnvironmentConditions(deadEntity)) {
                KillCamUtil.triggerTimeSlow(player, deadEntity);
            }
        }
    }

    /**
     * A kill counts when any one of the three conditions holds; all of them read the killer's
     * state when the death event fires, not at the moment of the hit.
     */
    private static boolean isStylishVanillaKill(ServerPlayer player) {
        boolean isCriticalHit = !player.m_20096_() && player.f_19789_ > 0.0F && !player.m_20069_() && !player.m_21023_(MobEffects.f_19610_) && !player.m_20159_();
        boolean hasEnchantment = player.m_21205_().m_41793_();
        boolean isSweepAttack = player.m_20096_() && !player.m_20142_() && player.m_21205_().m_41720_() instanceof SwordItem;
        return isCriticalHit || hasEnchantment || isSweepAttack;
    }

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {

        if (event.getEntity().m_9236_().m_5776_()) return;

        if (event.getEntity() instanceof ServerPlayer player) {
            // Marked players are protected only while INVULNERABLE_DURING_KILLCAM is on; with it
            // off, set membership has no effect here.
            if (KillCamConfig.INVULNERABLE_DURING_KILLCAM.get() && PLAYERS_IN_KILLCAM.contains(player.m_20148_())) {
                event.setCanceled(true);
            }
        }
    }
}
