package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;

/** Stand-in for NeoForge's LivingEquipmentChangeEvent: an entity put a new stack in a slot. */
public class LivingEquipmentChangeEvent extends Event {
	private final LivingEntity entity;
	private final EquipmentSlot slot;
	private final ItemStack to;

	/**
	 * Unlike NeoForge's event, the old stack (getFrom) is not kept.
	 */
	public LivingEquipmentChangeEvent(LivingEntity entity, EquipmentSlot slot, ItemStack to) {
		this.entity = entity;
		this.slot = slot;
		this.to = to;
	}

	public LivingEntity getEntity() {
		return entity;
	}

	public EquipmentSlot getSlot() {
		return slot;
	}

	public ItemStack getTo() {
		return to;
	}
}
