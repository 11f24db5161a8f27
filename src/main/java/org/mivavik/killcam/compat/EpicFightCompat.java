/*
 * Handles LivingDeathEvent for Epic Fight kills and is registered only through
 * KillCamCompatManager. A kill passes through several filters: an Epic Fight damage source, a
 * server player as the credited entity, KillCamUtil's environment check, and a player patch with a
 * current animation player. With CHECK_SKILL_KILL on, time slow fires only for a listed animation
 * or an innate, counter or execution damage tag. With it off, every kill that passes the filters
 * fires it.
 */
package org.mivavik.killcam.compat;

import java.util.Objects;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.mivavik.killcam.KillCamConfig;
import org.mivavik.killcam.util.KillCamUtil;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;

/**
 * Epic Fight 相关逻辑
 */
public class EpicFightCompat {

    @SubscribeEvent
    public static void onEpicFightKill(LivingDeathEvent event) {
        DamageSource damageSource = event.getSource();
        LivingEntity deadEntity = event.getEntity();

        // 条件1：非 Epic Fight 伤害直接返回
        if (!(damageSource instanceof EpicFightDamageSource)) {
            return;
        }

        // Only kills credited to a ServerPlayer go on; the pattern binds it for the later calls.
        if (!(damageSource.m_7639_() instanceof ServerPlayer serverPlayer)) {
            return;
        }

        if (!KillCamUtil.checkEnvironmentConditions(deadEntity)) {
            return;
        }

        var serverPlayerPatch = EpicFightCapabilities.getServerPlayerPatch(serverPlayer);
        // Checks the animation player before requireNonNull below, so the second lookup is not
        // expected to throw.
        if (serverPlayerPatch == null || serverPlayerPatch.getAnimator().getPlayerFor(null) == null) {
            return;
        }

        var animationAccessor = Objects.requireNonNull(serverPlayerPatch.getAnimator().getPlayerFor(null))
                .getAnimation().get().getRealAnimation();
        if (animationAccessor == null) {
            return;
        }

        // The animation's toString text is what gets matched against the configured list.
        String killAnimation = animationAccessor.toString();
        boolean isSkillAnimation = KillCamUtil.isAnimationInList(killAnimation, KillCamConfig.KILLCAM_EFM_ANIMATIONS.get());

        // Any one of the three tags counts as a match.
        boolean isTagMatch = damageSource.m_269533_(EpicFightDamageTypeTags.WEAPON_INNATE)
                || damageSource.m_269533_(EpicFightDamageTypeTags.COUNTER)
                || damageSource.m_269533_(EpicFightDamageTypeTags.EXECUTION);

        if (KillCamConfig.CHECK_SKILL_KILL.get()) {
            if (isSkillAnimation || isTagMatch) {
                KillCamUtil.triggerTimeSlow(serverPlayer, deadEntity);
            }
        } else {
            KillCamUtil.triggerTimeSlow(serverPlayer, deadEntity);
        }
    }

    /**
     * 工具方法：判断 DamageSource 是否为 Epic Fight 来源
     */
    @SuppressWarnings("ConstantConditions")
    public static boolean isEpicFightSource(DamageSource source) {
        // Callers outside this class should go through KillCamCompatManager.isEpicFightDamage,
        // which checks the installed flag first.
        return source instanceof EpicFightDamageSource;
    }
}
