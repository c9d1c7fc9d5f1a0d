/* Stand-in for the game's DamageSource: only the entity that struck directly. */
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(Entity m_7640_) {}
