package net.minecraft.core.component;

import net.minecraft.world.item.enchantment.ItemEnchantments;

/** Stand-in for Minecraft's DataComponents: the enchantments applied to gear, and those stored in books. */
public final class DataComponents {
	public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = new DataComponentType<>("enchantments");
	public static final DataComponentType<ItemEnchantments> STORED_ENCHANTMENTS = new DataComponentType<>("stored_enchantments");

	private DataComponents() {}
}
