package mod.azure.azurelib.platform.services;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Loader-agnostic bridge for client-side platform hooks.
 */
public interface IClientPlatformHelper {

	/**
	 * Returns the armor texture for the stack as resolved by the loader, given
	 * {@code ogTexture} as the default.
	 */
	String getArmorTexture(LivingEntity entity, ItemStack stack, EquipmentSlot slot, String ogTexture, @Nullable String type);

	/**
	 * Returns the armor model resolved by the loader, or {@code null}.
	 */
	@Nullable
	HumanoidModel<?> getArmorModel(LivingEntity entity, ItemStack stack, EquipmentSlot slot, HumanoidModel<?> defaultModel);
}
