// Stand-in for Epic Fight's EpicFightDamageTypeTags.
package yesman.epicfight.world.damagesource;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;

public class EpicFightDamageTypeTags {
    public static final TagKey<DamageType> WEAPON_INNATE = new TagKey<>(ResourceLocation.fromNamespaceAndPath("epicfight", "weapon_innate"));
    public static final TagKey<DamageType> COUNTER = new TagKey<>(ResourceLocation.fromNamespaceAndPath("epicfight", "counter"));
    public static final TagKey<DamageType> EXECUTION = new TagKey<>(ResourceLocation.fromNamespaceAndPath("epicfight", "execution"));
}
