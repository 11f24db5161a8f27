/*
 * Detects the optional combat mods once in init and registers their compat handlers on the Forge
 * event bus. The static flags stay false until init runs. isEpicFightDamage reads the Epic Fight
 * flag before touching any Epic Fight class.
 */
package org.mivavik.killcam.compat;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModList;

import org.mivavik.killcam.KillCam;

public class KillCamCompatManager {
    public static boolean isEpicFightInstalled = false;
    public static boolean isEfnInstalled = false;

    public static void init() {
        isEpicFightInstalled = ModList.get().isLoaded("epicfight");
        isEfnInstalled = ModList.get().isLoaded("efn");

        if (isEpicFightInstalled) {
            KillCam.LOGGER.info("Epic Fight detected! Registering EpicFight KillCam module.");
            // Registering the class subscribes its static @SubscribeEvent methods; EpicFightCompat
            // is not wired up anywhere else.
            MinecraftForge.EVENT_BUS.register(EpicFightCompat.class);
        }

        if (isEfnInstalled) {
            KillCam.LOGGER.info("EFN detected! KillCam will delegate Time Slow to EFN engine.");
            MinecraftForge.EVENT_BUS.register(EFNCompat.class);
        }
    }

    public static boolean isEpicFightDamage(DamageSource source) {
        // Returning early keeps EpicFightCompat, and the Epic Fight types it references, from
        // being reached when the mod is absent.
        if (!isEpicFightInstalled) return false;
        return EpicFightCompat.isEpicFightSource(source);
    }
}
