package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's Enchantment: here only its name, as the data file describes it. */
public record Enchantment(Component description) {
}
