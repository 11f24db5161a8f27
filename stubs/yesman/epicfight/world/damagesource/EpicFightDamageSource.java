// Stand-in for Epic Fight's EpicFightDamageSource.
package yesman.epicfight.world.damagesource;

import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;

public class EpicFightDamageSource extends DamageSource {
    @SafeVarargs
    public EpicFightDamageSource(Entity entity, TagKey<DamageType>... tags) { super(entity, tags); }
}
