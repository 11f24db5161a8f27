/*
 * Overrides the client timer's tick length with the value held in TickChange.millis, rewriting it
 * at the start of every advanceTime call.
 */
package org.mivavik.killcam.mixin;

import net.minecraft.client.Timer;

import org.mivavik.killcam.event.TickChange;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = Timer.class, priority = Integer.MAX_VALUE)
public class TimerMixin {

    @Shadow @Final @Mutable
    private float msPerTick;


    @Inject(method = "advanceTime", at = @At("HEAD"))
    public void applyTickLength(CallbackInfoReturnable<Integer> cir) {
        // Runs at HEAD, so the rest of this advanceTime call already uses the new length.
        msPerTick = TickChange.millis;
    }

   }
