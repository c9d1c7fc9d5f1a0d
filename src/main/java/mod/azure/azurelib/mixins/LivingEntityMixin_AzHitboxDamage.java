/*
 * Intercepts the float damage argument of LivingEntity.hurt at method entry for entities that are
 * AzHitboxHolder, so the rest of hurt works with the tracker's amount instead of the caller's. The
 * DamageSource argument is captured alongside it and passed to AzHitboxDamageTracker.applyHurt.
 */
package mod.azure.azurelib.mixins;

import com.llamalad7.mixinextras.sugar.Local;

import mod.azure.azurelib.hitbox.AzHitboxDamageTracker;
import mod.azure.azurelib.hitbox.AzHitboxHolder;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Routes the damage amount of {@code hurt} on entities implementing
 * {@link mod.azure.azurelib.hitbox.AzHitboxHolder AzHitboxHolder}
 * through {@link AzHitboxDamageTracker}.
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin_AzHitboxDamage {
    /**
     * Replaces the incoming {@code hurt} amount with the tracker's result, server side only;
     * on the client the amount is left unchanged.
     */
    @ModifyVariable(method = "hurt", at = @At("HEAD"), argsOnly = true)
    private float azurelib$applyHitboxDamage(final float amount, @Local(argsOnly = true) final DamageSource source) {
        final var entity = (LivingEntity) (Object) this;
        // Both conditions must hold; entities that are not holders pass through without reaching
        // the tracker.
        if (entity instanceof AzHitboxHolder && !entity.m_9236_().m_5776_()) {
            return AzHitboxDamageTracker.applyHurt(entity, source, amount);
        }
        return amount;
    }
}
