/* Stand-in for the game's Item, with the armor texture and model the loader's hooks ask it for; null for none. */
package net.minecraft.world.item;

import net.minecraft.client.model.Model;

public record Item(String armorTexture, Model armorModel) {}
