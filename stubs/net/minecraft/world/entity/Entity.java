// Stand-in for Minecraft's Entity; the world's builder sets the public plain-named state.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    public UUID uuid = UUID.randomUUID();
    public double x, y, z;
    public float yRot, xRot;
    public boolean onGround = true, inWater, passenger, sprinting, alive = true;
    public float f_19789_;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        // Joins the level at construction, unlike Minecraft.
        level.entities.add(this);
    }

    public Level m_9236_() { return level; }
    public MinecraftServer m_20194_() { return level.server; }
    public EntityType<?> m_6095_() { return type; }
    public UUID m_20148_() { return uuid; }
    /**
     * A fixed 0.6 by 1.8 box, where Minecraft sizes it by the entity's dimensions.
     */
    public AABB m_20191_() { return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); }
    public boolean m_20096_() { return onGround; }
    public boolean m_20069_() { return inWater; }
    public boolean m_20159_() { return passenger; }
    public boolean m_20142_() { return sprinting; }
    public boolean m_6084_() { return alive; }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }
}
