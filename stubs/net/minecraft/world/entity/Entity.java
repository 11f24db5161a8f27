// Stand-in for Minecraft's Entity. The public plain-named fields are the state the game keeps for
// an entity; whoever builds the world sets them.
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
    /** fallDistance */
    public float f_19789_;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        level.entities.add(this);
    }

    public Level m_9236_() { return level; } // level
    public MinecraftServer m_20194_() { return level.server; } // getServer
    public EntityType<?> m_6095_() { return type; } // getType
    public UUID m_20148_() { return uuid; } // getUUID
    public AABB m_20191_() { return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); } // getBoundingBox: 0.6 wide and 1.8 high, standing at x, y, z
    public boolean m_20096_() { return onGround; } // onGround
    public boolean m_20069_() { return inWater; } // isInWater
    public boolean m_20159_() { return passenger; } // isPassenger
    public boolean m_20142_() { return sprinting; } // isSprinting
    public boolean m_6084_() { return alive; } // isAlive
    public float m_146908_() { return yRot; } // getYRot
    public float m_146909_() { return xRot; } // getXRot
    public void m_146922_(float yRot) { this.yRot = yRot; } // setYRot
    public void m_146926_(float xRot) { this.xRot = xRot; } // setXRot
}
