/* Stand-in for the game's ItemStack: only its item. */
package net.minecraft.world.item;

public record ItemStack(Item m_41720_) {}
