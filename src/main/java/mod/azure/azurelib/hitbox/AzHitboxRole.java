/*
 * What a hitbox is for: one that takes hits, or one that deals them.
 */
package mod.azure.azurelib.hitbox;

public enum AzHitboxRole {
    /** Takes hits and widens the interaction box. */
    HURTBOX,
    /** Deals hits, as an attack box; never struck. */
    ATTACKBOX;

    public boolean isPickable() {
        return this == HURTBOX;
    }
}
