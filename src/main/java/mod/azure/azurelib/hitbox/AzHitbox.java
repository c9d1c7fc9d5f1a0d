/*
 * One named hitbox of a set: its id, its role, and the factor applied to the damage of a blow that
 * strikes it.
 */
package mod.azure.azurelib.hitbox;

public record AzHitbox(String id, AzHitboxRole role, float damageMultiplier) {}
