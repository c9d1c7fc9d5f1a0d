/*
 * Implemented by an entity that has hitboxes.
 */
package mod.azure.azurelib.hitbox;

import org.jetbrains.annotations.Nullable;

public interface AzHitboxHolder {

    /** The entity's hitbox set; keep one instance while it stays the same. */
    @Nullable
    AzHitboxSet getHitboxSet();
}
