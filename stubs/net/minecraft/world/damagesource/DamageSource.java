// Stand-in for Minecraft's DamageSource.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity entity;
    private final Set<TagKey<DamageType>> tags;

    @SafeVarargs
    public DamageSource(Entity entity, TagKey<DamageType>... tags) {
        this.entity = entity;
        // Set.of throws on a repeated or null tag.
        this.tags = Set.of(tags);
    }

    public Entity m_7639_() { return entity; }
    public boolean m_269533_(TagKey<DamageType> tag) { return tags.contains(tag); }
}
