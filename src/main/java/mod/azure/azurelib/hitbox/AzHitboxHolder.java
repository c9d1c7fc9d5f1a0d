/*
 * Implemented by an entity that has hitboxes.
 */
package mod.azure.azurelib.hitbox;

import org.jetbrains.annotations.Nullable;

public interface AzHitboxHolder {

    /** The hitbox set, one instance while unchanged. */
    @Nullable
    AzHitboxSet getHitboxSet();
}
