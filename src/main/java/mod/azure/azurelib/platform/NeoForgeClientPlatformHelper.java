/*
 * Client platform hooks backed by ForgeHooksClient: armor texture and armor model lookups are
 * passed straight through, with no state kept between calls.
 */
package mod.azure.azurelib.platform;

import mod.azure.azurelib.platform.services.IClientPlatformHelper;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.ForgeHooksClient;

import org.jetbrains.annotations.Nullable;

/**
 * {@link IClientPlatformHelper} implementation that forwards to {@link ForgeHooksClient}'s
 * armor texture and armor model hooks.
 */
public class NeoForgeClientPlatformHelper implements IClientPlatformHelper {

	@Override
	public String getArmorTexture(LivingEntity entity, ItemStack stack, EquipmentSlot slot, String ogTexture,
			@Nullable String type) {
		// The hook takes ogTexture before slot, the reverse of this interface's parameter order.
		return ForgeHooksClient.getArmorTexture(entity, stack, ogTexture, slot, type);
	}

	@Nullable
	@Override
	public HumanoidModel<?> getArmorModel(LivingEntity entity, ItemStack stack, EquipmentSlot slot,
			HumanoidModel<?> defaultModel) {
		// A result from the hook that is null or not a HumanoidModel comes back as null.
		return ForgeHooksClient.getArmorModel(entity, stack, slot, defaultModel) instanceof HumanoidModel<?> humanoidModel ? humanoidModel : null;
	}
}
