/* Stand-in for the loader's client hooks: the armor texture and model asked of the stack's item. */
package net.minecraftforge.client;

import java.util.Objects;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class ForgeHooksClient {
    /**
     * Entity, slot and type are ignored here; Forge passes them to the item's hook.
     */
    public static String getArmorTexture(Entity entity, ItemStack stack, String ogTexture, EquipmentSlot slot, String type) {
        return Objects.requireNonNullElse(stack.m_41720_().armorTexture(), ogTexture);
    }

    public static Model getArmorModel(LivingEntity entity, ItemStack stack, EquipmentSlot slot, HumanoidModel<?> defaultModel) {
        return Objects.requireNonNullElse(stack.m_41720_().armorModel(), defaultModel);
    }
}
