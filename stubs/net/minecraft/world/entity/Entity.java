/* Stand-in for the game's Entity: level, position, size and yaw, and what derives from them. */
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final Level level;
    private final double width, height;
    private Vec3 position = new Vec3(0, 0, 0);
    private float yRot;

    public Entity(Level level, double width, double height) {
        this.level = level;
        this.width = width;
        this.height = height;
    }

    public Level m_9236_() { return level; }
    public float m_146908_() { return yRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_6034_(double x, double y, double z) { position = new Vec3(x, y, z); }
    public Vec3 m_20182_() { return position; }

    public AABB m_20191_() {
        var p = position;
        return new AABB(p.f_82479_ - width / 2, p.f_82480_, p.f_82481_ - width / 2, p.f_82479_ + width / 2, p.f_82480_ + height, p.f_82481_ + width / 2);
    }

    /** The eyes sit at 0.85 of the height. */
    public Vec3 m_146892_() { return position.m_82549_(new Vec3(0, height * 0.85, 0)); }

    /** Unit vector of the yaw, which faces +Z at 0. */
    public Vec3 m_20154_() { return new Vec3(-Math.sin(Math.toRadians(yRot)), 0, Math.cos(Math.toRadians(yRot))); }
}
