/*
 * Put on every Entity by EntityMixin_AzHitboxState: the entity's stored hitbox state.
 */
package mod.azure.azurelib.hitbox;

import org.jetbrains.annotations.Nullable;

public interface AzHitboxStateAccessor {

    @Nullable
    AzHitboxState azurelib$getHitboxState();

    void azurelib$setHitboxState(AzHitboxState state);
}
