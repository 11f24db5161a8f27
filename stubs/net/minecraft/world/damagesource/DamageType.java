// Stand-in for Minecraft's DamageType: the type that damage tags tag.
package net.minecraft.world.damagesource;

public class DamageType {
}
