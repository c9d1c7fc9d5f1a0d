/* Stand-in for the game's LivingEntity: body yaw, and health that hurt takes the amount off. */
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public float f_20883_;
    private float health = 20;

    public LivingEntity(Level level, double width, double height) {
        super(level, width, height);
    }

    public float m_21223_() { return health; }

    public boolean hurt(DamageSource source, float amount) {
        health -= amount;
        return true;
    }
}
