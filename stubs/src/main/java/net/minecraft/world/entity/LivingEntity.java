package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft's LivingEntity: its id, its age in ticks and what it wears. */
public class LivingEntity {
	public int tickCount;
	private final UUID uuid;
	private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);

	protected LivingEntity(UUID uuid) {
		this.uuid = uuid;
	}

	public UUID getUUID() {
		return uuid;
	}

	public ItemStack getItemBySlot(EquipmentSlot slot) {
		return equipment.getOrDefault(slot, ItemStack.EMPTY);
	}

	public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
		equipment.put(slot, stack);
	}

	/** A player's chat line, printed. */
	public void sendSystemMessage(Component message) {
		// Prints for any entity, where Minecraft shows system messages only to players.
		System.out.println("[chat] " + message.getString());
	}
}
