/*
 * The example: the host's part (the loader applies the mixins, a server level ticks) and a dependent
 * mod's (Mob), printing what every job gives.
 */
package example;

import static mod.azure.azurelib.hitbox.AzHitboxes.*;

import java.util.*;

import loader.MixinLoader;
import mod.azure.azurelib.hitbox.*;
import mod.azure.azurelib.platform.services.IClientPlatformHelper;
import net.minecraft.client.model.*;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public final class Example {

    /** Mentions no game class: they load after the mixins are in place. */
    public static void main(String[] args) {
        // Mixins must be registered before Entity or any other target loads, since the agent
        // transforms classes only as they are defined.
        MixinLoader.start("azurelib.mixins.json");
        Demo.run();
    }

    /**
     * Every game type is referenced from here, so none is resolved before run is called.
     */
    public static final class Demo {
        static void run() {
            var level = new Level(false);
            var mob = new Mob(level);
            // With feet at (0, 64, 0) and body yaw 45, pose writes its boxes at game time 0, and
            // they turn by -45° about the feet.
            mob.m_6034_(0, 64, 0);
            mob.f_20883_ = 45;
            mob.pose();
            var head = getWorldBox(mob, "head");
            print("head box: center " + head.center() + ", bounds " + head.bounds());
            print("active: " + ids(getActiveHitboxes(mob))
                    + ", pickable: " + ids(getActiveHitboxes(mob, hitbox -> hitbox.role().isPickable())));
            // eyes at y 65.7
            var attacker = new LivingEntity(level, 0.6, 2);
            // From (-3, 64, 3), yaw -135 looks along (0.707, 0, -0.707). That is the line x = -z
            // through the turned head's center, and eyes 1.7 above the feet fall within the head's
            // 1.5 to 2.
            attacker.m_6034_(-3, 64, 3);
            attacker.m_146922_(-135);
            var eye = attacker.m_146892_();
            var hit = raycast(mob, eye, eye.m_82549_(attacker.m_20154_().m_82490_(8))).get();
            print("raycast from the attacker: " + hit.hitbox().id() + " at " + hit.location());
            // This segment at (0.1, 0.45) lies within the head's bounds. On the head's turned x
            // axis, though, it is 0.389 from the center against a half extent of 0.25, and it ends
            // at local y 1.6, above the body.
            print("raycast beside the head, in its bounds: " + raycast(mob, new Vec3(0.1, 67, 0.45), new Vec3(0.1, 65.6, 0.45)));
            // The claw tip, local (0, 1, 2.5) turned by -45°, sits near (-1.77, 65, 1.77).
            print("intersecting at the claw tip: " + ids(getIntersecting(mob, new AABB(-2, 64.5, 1.5, -1.5, 65.5, 2)))
                    + ", beside the head: " + ids(getIntersecting(mob, new AABB(0.05, 65.6, 0.4, 0.15, 65.9, 0.5))));
            var box = mob.m_20191_();
            print("entity box " + box + ", culling box " + getCullingBox(mob, box) + ", interaction box "
                    + getInteractionBox(mob, box) + ", max overhang " + maxOverhang());
            var health = mob.m_21223_();
            // applyHurt casts the same sight line over the pickable boxes, so the head's
            // multiplier 2 makes this 4 an 8.
            mob.hurt(new DamageSource(attacker), 4);
            print("health " + health + ", after a blow of 4: " + mob.m_21223_() + ", last hit: " + getLastHit(mob).hitbox().id());
            // Game time becomes 1 while the pose was written at 0, and isLive compares the two for
            // equality.
            level.tick();
            print("next tick: live " + hasLivePose(mob) + ", last hit " + getLastHit(mob));
            var clientMob = new Mob(new Level(true));
            clientMob.pose();
            clientMob.hurt(new DamageSource(attacker), 4);
            print("client side, after a blow of 4: " + clientMob.m_21223_());
            print("unknown id: " + getWorldBox(mob, "tail"));

            var helper = ServiceLoader.load(IClientPlatformHelper.class).findFirst().get();
            var defaultModel = new HumanoidModel<>();
            var ownModel = new HumanoidModel<>();
            // The items have neither texture nor model, both, and a plain Model that is not a
            // HumanoidModel.
            for (var item : List.of(new Item(null, null), new Item("own.png", ownModel), new Item(null, new Model() {}))) {
                var stack = new ItemStack(item);
                var model = helper.getArmorModel(mob, stack, EquipmentSlot.CHEST, defaultModel);
                print("armor: " + helper.getArmorTexture(mob, stack, EquipmentSlot.CHEST, "default.png", null)
                        + ", " + (model == defaultModel ? "default model" : model == ownModel ? "own model" : model));
            }
        }

        public static List<String> ids(List<AzHitboxHit> hits) {
            return hits.stream().map(hit -> hit.hitbox().id()).toList();
        }

        static void print(String line) {
            System.out.println(line);
        }
    }

    /** A dependent mod's entity: a head and body that take hits, a claw that deals them. */
    public static class Mob extends LivingEntity implements AzHitboxHolder {
        /**
         * Slot order is pose order: head 0, body 1, claw 2. The field is public so a test can swap
         * sets.
         */
        public AzHitboxSet hitboxes = new AzHitboxSet(new AzHitbox("head", AzHitboxRole.HURTBOX, 2),
                new AzHitbox("body", AzHitboxRole.HURTBOX, 1), new AzHitbox("claw", AzHitboxRole.ATTACKBOX, 1));

        public Mob(Level level) {
            super(level, 1, 2);
        }

        public AzHitboxSet getHitboxSet() {
            return hitboxes;
        }

        public void pose() {
            getOrCreateState(this).setPose(m_9236_().m_46467_(), AzOrientedBox.of(new AABB(-0.25, 1.5, 0, 0.25, 2, 0.5)),
                    AzOrientedBox.of(new AABB(-0.5, 0, -0.5, 0.5, 1.5, 0.5)), AzOrientedBox.of(new AABB(-0.2, 0.8, 0.5, 0.2, 1.2, 2.5)));
        }
    }
}
