package net.minecraft.world.entity;

/** Stand-in for Minecraft's EquipmentSlot: the slot the mod reads. */
public enum EquipmentSlot {
	/**
	 * Only HEAD here; Minecraft also has the hand slots and the other armor slots.
	 */
	HEAD
}
