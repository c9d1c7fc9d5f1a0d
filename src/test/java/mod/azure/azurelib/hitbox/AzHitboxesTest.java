/* The jobs on the example's mob, at the origin facing +Z unless turned. */
package mod.azure.azurelib.hitbox;

import static example.Example.Demo.ids;
import static mod.azure.azurelib.hitbox.AzHitboxes.*;
import static net.minecraft.world.entity.EquipmentSlot.HEAD;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import example.Example.Mob;
import mod.azure.azurelib.platform.services.IClientPlatformHelper;
import net.minecraft.client.model.*;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;
import org.junit.jupiter.api.Test;

class AzHitboxesTest {
    /**
     * JUnit builds a new instance per test, so each test starts at game time 0 with an unposed mob
     * at the origin, yaw 0.
     */
    final Level level = new Level(false);
    final Mob mob = new Mob(level);

    /** Health after a blow of 4 from an attacker with eyes 1.7 above y. */
    static float hurt(LivingEntity target, double y, double z, float yaw) {
        var attacker = new LivingEntity(target.m_9236_(), 1, 2);
        attacker.m_6034_(0, y, z);
        attacker.m_146922_(yaw);
        target.hurt(new DamageSource(attacker), 4);
        return target.m_21223_();
    }

    @Test
    void stateIsMadeOnDemandLiveOnlyAtItsTickAndReplacedOnSetSwap() {
        var state = getOrCreateState(mob);
        assertSame(state, getOrCreateState(mob));
        assertFalse(hasLivePose(mob));
        mob.pose();
        assertSame(state, getLiveState(mob));
        level.tick();
        assertFalse(hasLivePose(mob));
        assertSame(state, getState(mob));
        assertNull(getOrCreateState(new LivingEntity(level, 1, 1)));
        mob.pose();
        mob.hitboxes = new AzHitboxSet(mob.hitboxes.get(0));
        assertNull(getLiveState(mob));
        assertNotSame(state, getOrCreateState(mob));
        mob.hitboxes = new AzHitboxSet();
        assertNull(getOrCreateState(mob));
    }

    @Test
    void boxesFollowPositionAndBodyYawAndSkipInactiveOrFiltered() {
        mob.m_6034_(10, 0, 0);
        mob.f_20883_ = 90;
        mob.pose();
        var head = getWorldBox(mob, "head").center();
        // 9.75 is the head's local center (0, 1.75, 0.25) turned by -90°, which moves z 0.25 to x
        // -0.25, plus the feet at x 10.
        assertEquals(9.75, head.f_82479_, 1e-6);
        assertNull(getWorldBox(mob, "tail"));
        assertEquals(List.of("head", "body"), ids(getActiveHitboxes(mob, hitbox -> hitbox.role().isPickable())));
        getLiveState(mob).setPose(0, null, AzOrientedBox.of(mob.m_20191_()), null);
        assertEquals(List.of("body"), ids(getActiveHitboxes(mob)));
    }

    @Test
    void raycastGivesNearestHitboxOrNoneAndClipsFromInsideOnlyIfAsked() {
        mob.pose();
        var top = new Vec3(0, 5, 0.25);
        var bottom = new Vec3(0, -1, 0.25);
        var down = raycast(mob, top, bottom).get();
        assertEquals("head", down.hitbox().id());
        // The 6-long segment meets the head's top at y 2 after 3, fraction 0.5, before the body's
        // top at 1.5. Upward, it meets the body first, at y 0.
        assertEquals(2, down.location().f_82480_, 1e-6);
        assertEquals("body", raycast(mob, bottom, top).get().hitbox().id());
        assertTrue(raycast(mob, top, bottom, hitbox -> !hitbox.role().isPickable()).isEmpty());
        assertTrue(raycast(mob, new Vec3(5, 5, 5), bottom.m_82490_(5)).isEmpty());
        var inHead = new Vec3(0, 1.75, 0.25);
        // Starting inside the head, clipFraction gives 0 when hitIfInside is set. Otherwise the
        // head gives -1 and the ray first enters the body at y 1.5.
        assertEquals("head", raycast(mob, inHead, bottom, 0, true, hitbox -> true).get().hitbox().id());
        assertEquals("body", raycast(mob, inHead, bottom, 0, false, hitbox -> true).get().hitbox().id());
    }

    @Test
    void areaFindsTurnedBoxOnlyWhereItOverlaps() {
        mob.f_20883_ = 45;
        mob.pose();
        assertEquals(List.of("claw"), ids(getIntersecting(mob, new AABB(-2, 0.5, 1.5, -1.5, 1.5, 2))));
        // in the head's bounds only
        assertEquals(List.of(), getIntersecting(mob, new AABB(0.05, 1.6, 0.4, 0.15, 1.9, 0.5)));
    }

    @Test
    void cullingAndInteractionBoxesAndCappedOverhang() {
        mob.pose();
        var box = mob.m_20191_();
        // The claw reaches z 2.5, past the entity box's 0.5, and so widens the culling box. As an
        // attack box it stays out of the interaction box, and 2.5 - 0.5 gives the overhang of 2.
        assertEquals(2.5, getCullingBox(mob, box).f_82293_, 1e-6);
        assertEquals(0.5, getInteractionBox(mob, box).f_82293_, 1e-6);
        assertEquals(2, maxOverhang(), 1e-6);
        // An overhang of 39.5 is expected to stop at 32, and a zero overhang is expected not to
        // lower it.
        noteOverhang(box, new AABB(0, 0, 0, 40, 1, 1));
        noteOverhang(box, box);
        assertEquals(32, maxOverhang());
    }

    @Test
    void blowOnHeadIsDoubledAndIsLastHitForItsTick() {
        level.tick();
        mob.pose();
        // From z 5 the sight line at y 1.7 meets only the head, so 4 times 2 leaves 20 - 8 = 12.
        assertEquals(12, hurt(mob, 0, 5, 180));
        assertEquals("head", getLastHit(mob).hitbox().id());
        // from inside the head, then past the claw
        assertEquals(4, hurt(mob, 0, 0.25, 180));
        // Eyes at y 1.0 cross the claw's 0.8 to 1.2, but only pickable boxes are cast, so the
        // body, multiplier 1, takes 4 off 4.
        assertEquals(0, hurt(mob, -0.7, 5, 180));
        assertEquals("body", getLastHit(mob).hitbox().id());
        level.tick();
        assertNull(getLastHit(mob));
    }

    @Test
    void damageUnchangedClientSideOffHolderOrOnMiss() {
        var client = new Mob(new Level(true));
        client.pose();
        assertEquals(16, hurt(client, 0, 5, 180));
        assertEquals(16, hurt(new LivingEntity(level, 1, 2), 0, 5, 180));
        mob.pose();
        // Yaw 0 looks along +z, away from the mob, so the line from z 5 to z 13 misses.
        assertEquals(16, hurt(mob, 0, 5, 0));
        assertNull(getLastHit(mob));
    }

    @Test
    void armorHooksResolveThroughServiceLoader() {
        var helper = ServiceLoader.load(IClientPlatformHelper.class).findFirst().get();
        var model = new HumanoidModel<>();
        var plain = new ItemStack(new Item(null, null));
        assertEquals("og", helper.getArmorTexture(mob, plain, HEAD, "og", null));
        var own = new ItemStack(new Item("own", model));
        assertEquals("own", helper.getArmorTexture(mob, own, HEAD, "og", null));
        assertSame(model, helper.getArmorModel(mob, own, HEAD, null));
        // A plain Model that is not a HumanoidModel is expected to come back as null, even with a
        // default model given.
        assertNull(helper.getArmorModel(mob, new ItemStack(new Item(null, new Model() {})), HEAD, model));
    }
}
