/*
 * Declares the mod's sound events through a Forge DeferredRegister under the killcam namespace.
 * The single entry uses the same name for its registry key and its sound location, and the
 * SoundEvent is only created when registration runs.
 */
package org.mivavik.killcam.client.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class KillCamSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "killcam");

    /**
     * SOUNDS must be initialised above this line, because static fields initialise in order and
     * registerSound uses it.
     */
    public static final RegistryObject<SoundEvent> Sekiro_Kill = registerSound("sekiro_kill");

    private static RegistryObject<SoundEvent> registerSound(String name) {
        ResourceLocation resourceLocation = ResourceLocation.fromNamespaceAndPath("killcam", name);
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(resourceLocation));
    }
}
