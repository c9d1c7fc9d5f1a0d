/*
 * An entity's hitbox state for one set: the pose last written, as local boxes (relative to the feet,
 * yaw 0 facing +Z), the game time it was written at, and the last recorded hit.
 */
package mod.azure.azurelib.hitbox;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

public final class AzHitboxState {

    private final AzHitboxSet set;
    private AzOrientedBox[] pose;
    private long poseTime = Long.MIN_VALUE;

    @Nullable
    AzHitboxHit lastHit;
    long lastHitTime;

    public AzHitboxState(AzHitboxSet set) {
        this.set = set;
        this.pose = new AzOrientedBox[set.size()];
    }

    public AzHitboxSet set() {
        return set;
    }

    public int size() {
        return set.size();
    }

    /** Writes the pose of {@code gameTime}: a local box per slot of the set, null where inactive. */
    public void setPose(long gameTime, AzOrientedBox... boxes) {
        pose = boxes;
        poseTime = gameTime;
    }

    public boolean isLive(long gameTime) {
        return poseTime == gameTime;
    }

    public boolean isActive(int index) {
        return pose[index] != null;
    }

    /** The pose turned by the body yaw and moved to the entity, aligned with the set. */
    public AzOrientedBox[] worldBoxes(Entity entity) {
        var angle = -AzHitboxes.bodyYaw(entity) * (float) Math.PI / 180F;
        var boxes = new AzOrientedBox[pose.length];
        for (int i = 0; i < pose.length; i++) {
            boxes[i] = pose[i] == null ? null : pose[i].turn(angle, entity.m_20182_());
        }
        return boxes;
    }

    /** Union of the world boxes' bounds, null when none is active; raises the observed overhang. */
    @Nullable
    public AABB worldBounds(Entity entity) {
        AABB bounds = null;
        for (var box : worldBoxes(entity)) {
            if (box != null) {
                bounds = bounds == null ? box.bounds() : bounds.m_82367_(box.bounds());
            }
        }
        if (bounds != null) {
            AzHitboxes.noteOverhang(entity.m_20191_(), bounds);
        }
        return bounds;
    }
}
