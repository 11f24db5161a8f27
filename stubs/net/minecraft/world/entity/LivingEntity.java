// Stand-in for Minecraft's LivingEntity; the plain-named fields are the state the game keeps.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    public final Set<MobEffect> effects = new HashSet<>();
    /**
     * Starts with a plain Item, not Minecraft's empty stack.
     */
    public ItemStack mainHand = new ItemStack(new Item());
    public float maxHealth = 20.0F;

    protected LivingEntity(EntityType<?> type, Level level) { super(type, level); }
    public boolean m_21023_(MobEffect effect) { return effects.contains(effect); }
    public ItemStack m_21205_() { return mainHand; }
    public float m_21233_() { return maxHealth; }
}
