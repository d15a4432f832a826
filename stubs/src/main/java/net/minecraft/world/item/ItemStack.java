package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/** Stand-in for Minecraft's ItemStack: an item by id, with its data components (enchantments among them). */
public class ItemStack {
	public static final ItemStack EMPTY = new ItemStack("minecraft:air");

	private final String item;
	private final Map<DataComponentType<?>, Object> components = new HashMap<>();

	public ItemStack(String item) {
		this.item = item;
	}

	public boolean isEmpty() {
		// Only EMPTY counts as empty here; Minecraft also counts air or a zero count.
		return this == EMPTY;
	}

	public <T> void set(DataComponentType<T> type, T value) {
		components.put(type, value);
	}

	@SuppressWarnings("unchecked")
	public <T> T getOrDefault(DataComponentType<T> type, T fallback) {
		return (T) components.getOrDefault(type, fallback);
	}

	public ItemEnchantments getTagEnchantments() {
		return getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
	}

	@Override
	public String toString() {
		return item;
	}
}
