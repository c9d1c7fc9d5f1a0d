/*
 * An immutable oriented box: a center, three orthonormal axes and a half extent along each.
 */
package mod.azure.azurelib.hitbox;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class AzOrientedBox {

    private static final Vec3[] WORLD_AXES = {new Vec3(1, 0, 0), new Vec3(0, 1, 0), new Vec3(0, 0, 1)};

    private final Vec3 center;
    private final Vec3[] axes;
    private final double[] half;

    private AzOrientedBox(Vec3 center, Vec3[] axes, double[] half) {
        this.center = center;
        this.axes = axes;
        this.half = half;
    }

    public static AzOrientedBox of(AABB box) {
        return new AzOrientedBox(box.m_82399_(), WORLD_AXES, new double[] {(box.f_82291_ - box.f_82288_) / 2,
                (box.f_82292_ - box.f_82289_) / 2, (box.f_82293_ - box.f_82290_) / 2});
    }

    public Vec3 center() {
        return center;
    }

    /** Every half extent grown by {@code amount}. */
    public AzOrientedBox inflate(double amount) {
        return new AzOrientedBox(center, axes, new double[] {half[0] + amount, half[1] + amount, half[2] + amount});
    }

    /** Turned by {@code angle} radians about the vertical, as Vec3.yRot, then moved by {@code offset}. */
    AzOrientedBox turn(float angle, Vec3 offset) {
        var turned = new Vec3[] {axes[0].m_82524_(angle), axes[1].m_82524_(angle), axes[2].m_82524_(angle)};
        return new AzOrientedBox(center.m_82524_(angle).m_82549_(offset), turned, half);
    }

    /** The smallest AABB that holds the box. */
    public AABB bounds() {
        double x = radius(WORLD_AXES[0]), y = radius(WORLD_AXES[1]), z = radius(WORLD_AXES[2]);
        return new AABB(center.f_82479_ - x, center.f_82480_ - y, center.f_82481_ - z,
                center.f_82479_ + x, center.f_82480_ + y, center.f_82481_ + z);
    }

    /**
     * Fraction of the segment at which it enters the box, or -1 when it misses. A segment starting
     * inside gives 0 if {@code hitIfInside}, else -1.
     */
    public double clipFraction(Vec3 from, Vec3 to, boolean hitIfInside) {
        var start = from.m_82546_(center);
        var delta = to.m_82546_(from);
        double enter = 0, exit = 1;
        for (int i = 0; i < 3; i++) {
            double p = start.m_82526_(axes[i]), d = delta.m_82526_(axes[i]);
            if (d == 0) {
                if (Math.abs(p) > half[i]) {
                    return -1;
                }
                continue;
            }
            double t1 = (-half[i] - p) / d, t2 = (half[i] - p) / d;
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
            if (enter > exit) {
                return -1;
            }
        }
        // enter stays 0 only when the start lies within every slab, inside the box
        return enter > 0 || hitIfInside ? enter : -1;
    }

    /** Separating-axis test over the 3 + 3 face axes and the 9 edge cross products. */
    public boolean intersects(AzOrientedBox other) {
        var offset = other.center.m_82546_(center);
        for (int i = 0; i < 3; i++) {
            if (separates(axes[i], offset, other) || separates(other.axes[i], offset, other)) {
                return false;
            }
            for (int j = 0; j < 3; j++) {
                if (separates(axes[i].m_82537_(other.axes[j]), offset, other)) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean separates(Vec3 axis, Vec3 offset, AzOrientedBox other) {
        return Math.abs(offset.m_82526_(axis)) > radius(axis) + other.radius(axis);
    }

    /** Half the box's projection on {@code axis}, in axis lengths. */
    private double radius(Vec3 axis) {
        return half[0] * Math.abs(axes[0].m_82526_(axis)) + half[1] * Math.abs(axes[1].m_82526_(axis))
                + half[2] * Math.abs(axes[2].m_82526_(axis));
    }
}
