/*
 * What a hitbox is for: one that takes hits, or one that deals them.
 */
package mod.azure.azurelib.hitbox;

public enum AzHitboxRole {
    /** Takes hits: widens the interaction box, and damage is cast against it. */
    HURTBOX,
    /** Deals hits, as an attack box does; found by queries, never struck. */
    ATTACKBOX;

    public boolean isPickable() {
        return this == HURTBOX;
    }
}
