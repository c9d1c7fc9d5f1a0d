/*
 * Gives every Entity a slot for its hitbox state, read and written through AzHitboxStateAccessor.
 */
package mod.azure.azurelib.mixins;

import mod.azure.azurelib.hitbox.AzHitboxState;
import mod.azure.azurelib.hitbox.AzHitboxStateAccessor;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(Entity.class)
public abstract class EntityMixin_AzHitboxState implements AzHitboxStateAccessor {
    @Unique
    private AzHitboxState azurelib$hitboxState;

    @Override
    public AzHitboxState azurelib$getHitboxState() {
        return azurelib$hitboxState;
    }

    @Override
    public void azurelib$setHitboxState(AzHitboxState state) {
        azurelib$hitboxState = state;
    }
}
