package net.minecraft.world.item.enchantment;

import java.util.Set;

import net.minecraft.core.Holder;

/** Stand-in for Minecraft's ItemEnchantments: the enchantments on a stack (levels are not kept). */
public record ItemEnchantments(Set<Holder<Enchantment>> keySet) {
	public static final ItemEnchantments EMPTY = new ItemEnchantments(Set.of());

	public boolean isEmpty() {
		return keySet.isEmpty();
	}
}
