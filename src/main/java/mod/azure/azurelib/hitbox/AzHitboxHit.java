/*
 * A hitbox found by a query: its entity, index in the set, world box, and where it was hit.
 */
package mod.azure.azurelib.hitbox;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record AzHitboxHit(Entity entity, AzHitbox hitbox, int index, AzOrientedBox box, Vec3 location) {}
