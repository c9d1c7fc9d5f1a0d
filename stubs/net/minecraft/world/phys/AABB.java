/* Stand-in for the game's AABB: an immutable box from its min to its max corner, with the members the code calls. */
package net.minecraft.world.phys;

public class AABB {
    public final double f_82288_, f_82289_, f_82290_, f_82291_, f_82292_, f_82293_;

    public AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        f_82288_ = minX;
        f_82289_ = minY;
        f_82290_ = minZ;
        f_82291_ = maxX;
        f_82292_ = maxY;
        f_82293_ = maxZ;
    }

    public boolean m_82381_(AABB o) {
        return f_82288_ < o.f_82291_ && f_82291_ > o.f_82288_ && f_82289_ < o.f_82292_ && f_82292_ > o.f_82289_
                && f_82290_ < o.f_82293_ && f_82293_ > o.f_82290_;
    }

    public AABB m_82367_(AABB o) {
        return new AABB(Math.min(f_82288_, o.f_82288_), Math.min(f_82289_, o.f_82289_), Math.min(f_82290_, o.f_82290_),
                Math.max(f_82291_, o.f_82291_), Math.max(f_82292_, o.f_82292_), Math.max(f_82293_, o.f_82293_));
    }

    public Vec3 m_82399_() { return new Vec3(f_82288_ + f_82291_, f_82289_ + f_82292_, f_82290_ + f_82293_).m_82490_(0.5); }

    /**
     * The game's AABB prints full-precision corners in brackets after AABB; this prints them with
     * three decimals.
     */
    public String toString() { return new Vec3(f_82288_, f_82289_, f_82290_) + " -> " + new Vec3(f_82291_, f_82292_, f_82293_); }
}
