/*
 * Read-only access to per-entity hitbox state, plus a recorder for how far hitboxes reach past the
 * entity box. Entities that are AzHitboxHolder keep an AzHitboxState through
 * AzHitboxStateAccessor, and getOrCreateState builds it. Every geometry query goes through
 * getLiveState, which rejects state built for an older set or not live at the current game time.
 * Queries read state.set() and state.worldBoxes(entity) with the same index i, skip null boxes,
 * and wrap matches in AzHitboxHit. maxOverhang is static state shared by all entities, and only
 * noteOverhang raises it.
 */
package mod.azure.azurelib.hitbox;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Static facade for accessing an entity's hitboxes. Safe to call on any entity; returns empty/null where no
 * hitboxes exist.
 *
 * <p>{@link #getState} returns the entity's stored state regardless of freshness, while {@link #getLiveState} and
 * the spatial queries ({@link #getActiveHitboxes}, {@link #raycast}, {@link #getIntersecting}) only serve a live
 * pose belonging to the holder's current hitbox set.
 */
public final class AzHitboxes {

    /**
     * Throws so the class cannot be instantiated even through reflection, since every member is
     * static.
     */
    private AzHitboxes() {
        throw new UnsupportedOperationException();
    }

    /** Ceiling on {@link #maxOverhang()} (blocks). */
    private static final double MAX_OVERHANG = 32.0D;

    /** Observed maximum hitbox coverage overhang (blocks) beyond the entity box; monotonic. */
    private static volatile double maxOverhang;
    
    /**
     * The entity's persistent state, regardless of freshness; never created. For geometry reads, prefer
     * {@link #getLiveState}.
     */
    @Nullable
    public static AzHitboxState getState(Entity entity) {
        // Non-holders return null here, before the accessor cast below is reached.
        if (!(entity instanceof AzHitboxHolder)) {
            return null;
        }
        return ((AzHitboxStateAccessor) entity).azurelib$getHitboxState();
    }

    /** The entity's persistent state, created on demand; {@code null} if the entity has no non-empty hitbox set. */
    @Nullable
    public static AzHitboxState getOrCreateState(Entity entity) {
        if (entity instanceof AzHitboxHolder holder) {
            AzHitboxSet set = holder.getHitboxSet();
            // A null or empty set yields null and leaves any state already stored on the entity
            // untouched.
            if (set == null || set.isEmpty()) {
                return null;
            }
            var accessor = (AzHitboxStateAccessor) entity;
            AzHitboxState state = accessor.azurelib$getHitboxState();
            // Identity, not content: state built for another set instance is replaced
            if (state == null || state.set() != set) {
                // The new state replaces the stored one, so a holder that swaps its set gets fresh
                // state on the next call here; getLiveState alone never replaces it.
                state = new AzHitboxState(set);
                accessor.azurelib$setHitboxState(state);
            }
            return state;
        }
        return null;
    }

    /** Hitbox state only while it belongs to the holder's current set and is live at the current game time. */
    @Nullable
    public static AzHitboxState getLiveState(Entity entity) {
        var state = getState(entity);
        // The holder cast only runs after getState returned non-null, which requires the entity to
        // be a holder. State kept for a previous set instance is ignored here, not replaced.
        if (state != null && state.set() == ((AzHitboxHolder) entity).getHitboxSet()) {
            // isLive decides from the current game time whether the stored pose still counts; if
            // it does not, callers see the same null as for an entity without hitboxes.
            return state.isLive(entity.m_9236_().m_46467_()) ? state : null;
        }
        return null;
    }

    public static boolean hasLivePose(Entity entity) {
        return getLiveState(entity) != null;
    }
    
    /** World-space box for a named hitbox, or {@code null} if unknown or there is no live pose. */
    @Nullable
    public static AzOrientedBox getWorldBox(Entity entity, String id) {
        var state = getLiveState(entity);
        if (state == null) {
            return null;
        }
        var index = state.set().indexOf(id);
        // indexOf gives the position in the set, which is also the slot in worldBoxes; a negative
        // index means the id is unknown, and the slot itself may still hold null.
        return index < 0 ? null : state.worldBoxes(entity)[index];
    }
    
    public static List<AzHitboxHit> getActiveHitboxes(Entity entity) {
        return getActiveHitboxes(entity, hitbox -> true);
    }
    
    public static List<AzHitboxHit> getActiveHitboxes(Entity entity, Predicate<AzHitbox> filter) {
        var state = getLiveState(entity);
        if (state == null) {
            return List.of();
        }
        // worldBoxes is aligned with the set: slot i holds the box of set().get(i), and a null
        // slot has no box and is skipped before the filter runs.
        var boxes = state.worldBoxes(entity);
        var out = new ArrayList<AzHitboxHit>(boxes.length);
        for (int i = 0; i < boxes.length; i++) {
            if (boxes[i] != null && filter.test(state.set().get(i))) {
                // Queries without a ray report the box center as the hit location.
                out.add(new AzHitboxHit(entity, state.set().get(i), i, boxes[i], boxes[i].center()));
            }
        }
        
        return out;
    }

    public static Optional<AzHitboxHit> raycast(Entity entity, Vec3 from, Vec3 to) {
        return raycast(entity, from, to, hitbox -> true);
    }
    
    /**
     * Nearest hit along the segment from {@code from} to {@code to}, or empty. The returned location is the point
     * on the segment at the clip fraction of the nearest box.
     */
    public static Optional<AzHitboxHit> raycast(Entity entity, Vec3 from, Vec3 to, Predicate<AzHitbox> filter) {
        return raycast(entity, from, to, 0.0D, true, filter);
    }

    /**
     * The {@link #raycast} engine: each box is inflated by {@code inflate}, and {@code hitIfInside} is passed to the
     * box clip to decide whether a segment starting inside a box counts as a hit.
     */
    static Optional<AzHitboxHit> raycast(Entity entity, Vec3 from, Vec3 to, final double inflate,
                                         final boolean hitIfInside, Predicate<AzHitbox> filter) {
        var state = getLiveState(entity);
        if (state == null) {
            return Optional.empty();
        }
        var boxes = state.worldBoxes(entity);
        // Starting at Double.MAX_VALUE lets the first non-negative fraction win; the strict
        // comparison below keeps the lower index on ties.
        double bestT = Double.MAX_VALUE;
        int bestIndex = -1;
        AzOrientedBox bestBox = null;
        for (int i = 0; i < boxes.length; i++) {
            if (boxes[i] == null || !filter.test(state.set().get(i))) {
                continue;
            }
            // The inflated box, not the stored one, is what gets clipped and what the hit carries.
            final var box = boxes[i].inflate(inflate);
            double fraction = box.clipFraction(from, to, hitIfInside);
            // A negative fraction counts as no hit. Example: fractions 0.6 for box 0 and 0.25 for
            // box 2 leave bestT 0.25 and bestIndex 2.
            if (fraction >= 0.0 && fraction < bestT) {
                bestT = fraction;
                bestIndex = i;
                bestBox = box;
            }
        }
        if (bestIndex < 0) {
            return Optional.empty();
        }
        // location == from + (to - from) * bestT
        var location = from.m_82549_(to.m_82546_(from).m_82490_(bestT));
        return Optional.of(new AzHitboxHit(entity, state.set().get(bestIndex), bestIndex, bestBox, location));
    }
    
    public static List<AzHitboxHit> getIntersecting(Entity entity, AABB area) {
        return getIntersecting(entity, area, hitbox -> true);
    }
    
    public static List<AzHitboxHit> getIntersecting(Entity entity, AABB area, Predicate<AzHitbox> filter) {
        var state = getLiveState(entity);
        if (state == null) {
            return List.of();
        }
        // The overall world bounds are tested first; if they miss area, no box can match and the
        // per-box loop is skipped. Null bounds also mean no hits.
        final var bounds = state.worldBounds(entity);
        if (bounds == null || !bounds.m_82381_(area)) {
            return List.of();
        }
        var boxes = state.worldBoxes(entity);
        // The AABB is turned into an oriented box once, so every hitbox is tested with the same
        // oriented-box intersection.
        var target = AzOrientedBox.of(area);
        var out = new ArrayList<AzHitboxHit>();
        for (int i = 0; i < boxes.length; i++) {
            if (boxes[i] != null && filter.test(state.set().get(i)) && boxes[i].intersects(target)) {
                out.add(new AzHitboxHit(entity, state.set().get(i), i, boxes[i], boxes[i].center()));
            }
        }
        
        return out;
    }
    
    /** Union of the live state's world bounds into {@code original}, so culling does not cut hitbox coverage. */
    public static AABB getCullingBox(Entity entity, AABB original) {
        var state = getLiveState(entity);
        if (state == null) {
            return original;
        }
        final var bounds = state.worldBounds(entity);
        // Null bounds leave the original box as it is.
        return bounds == null ? original : original.m_82367_(bounds);
    }
    
    /** Union of {@code original} with the bounds of every live hitbox whose role is pickable. */
    public static AABB getInteractionBox(Entity entity, AABB original) {
        var state = getLiveState(entity);
        if (state == null) {
            return original;
        }
        var boxes = state.worldBoxes(entity);
        var result = original;
        for (int i = 0; i < boxes.length; i++) {
            // Only pickable roles widen the box, each adding its axis-aligned bounds, so the
            // result is never smaller than original.
            if (boxes[i] != null && state.set().get(i).role().isPickable()) {
                result = result.m_82367_(boxes[i].bounds());
            }
        }
        
        return result;
    }
    
    /** True if any active hitbox matching {@code filter} exists in the given state. */
    static boolean hasActive(AzHitboxState state, Predicate<AzHitbox> filter) {
        // Reads the given state directly, not through getLiveState, so neither freshness nor a
        // match with the holder's current set is checked.
        for (int i = 0; i < state.size(); i++) {
            if (state.isActive(i) && filter.test(state.set().get(i))) {
                return true;
            }
        }
        return false;
    }

    /** Last recorded hit for this entity if it was recorded at the current game time, or {@code null}. */
    @Nullable
    public static AzHitboxHit getLastHit(Entity entity) {
        var state = getState(entity);
        if (state == null || state.lastHit == null) {
            return null;
        }
        
        // Only a hit stamped at the current game time counts
        return entity.m_9236_().m_46467_() - state.lastHitTime <= 0L ? state.lastHit : null;
    }
    
    /** Body yaw for living entities, entity yaw otherwise. */
    public static float bodyYaw(Entity entity) {
        return entity instanceof LivingEntity living ? living.f_20883_ : entity.m_146908_();
    }

    // ----------------- Observed coverage overhang -----------------

    /** Maximum observed coverage overhang beyond the entity box, capped at {@value #MAX_OVERHANG} blocks. Monotonic. */
    public static double maxOverhang() {
        return maxOverhang;
    }
    
    /**
     * Raises the observed maximum overhang by how far {@code hitboxBounds} sticks out of {@code entityBox} on any
     * side, capped at {@link #MAX_OVERHANG}.
     */
    static void noteOverhang(final AABB entityBox, final AABB hitboxBounds) {
        // Takes the largest protrusion over the six faces; faces where the hitbox lies inside give
        // negative values. Example: entity minX 0 and hitbox minX -1.5, everything else inside,
        // gives an overhang of 1.5.
        final double overhang = Math.max(
                Math.max(entityBox.f_82288_ - hitboxBounds.f_82288_, hitboxBounds.f_82291_ - entityBox.f_82291_),
                Math.max(Math.max(entityBox.f_82289_ - hitboxBounds.f_82289_, hitboxBounds.f_82292_ - entityBox.f_82292_),
                         Math.max(entityBox.f_82290_ - hitboxBounds.f_82290_, hitboxBounds.f_82293_ - entityBox.f_82293_)));
        // The value is only ever raised, never lowered, which keeps it monotonic; an overhang of
        // 40 is stored as 32.
        if (overhang > maxOverhang) {
            maxOverhang = Math.min(MAX_OVERHANG, overhang);
        }
    }
}
