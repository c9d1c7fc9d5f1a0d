/*
 * Damage of LivingEntity.hurt routed through the struck hitbox: the direct attacker's line of sight is
 * cast over the pickable hitboxes, and a hit is recorded and scales the amount by its multiplier.
 */
package mod.azure.azurelib.hitbox;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public final class AzHitboxDamageTracker {

    /** Reach of the attacker's line of sight (blocks). */
    private static final double REACH = 8.0D;

    /** The amount times the struck hitbox's multiplier. */
    public static float applyHurt(LivingEntity entity, DamageSource source, float amount) {
        var state = AzHitboxes.getLiveState(entity);
        var attacker = source.m_7640_();
        if (state == null || attacker == null) {
            return amount;
        }
        var from = attacker.m_146892_();
        var hit = AzHitboxes.raycast(entity, from, from.m_82549_(attacker.m_20154_().m_82490_(REACH)),
                hitbox -> hitbox.role().isPickable());
        if (hit.isEmpty()) {
            return amount;
        }
        state.lastHit = hit.get();
        state.lastHitTime = entity.m_9236_().m_46467_();
        return amount * hit.get().hitbox().damageMultiplier();
    }
}
