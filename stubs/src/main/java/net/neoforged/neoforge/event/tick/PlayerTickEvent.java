package net.neoforged.neoforge.event.tick;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/** Stand-in for NeoForge's PlayerTickEvent: a player's tick; Post comes after the tick's work. */
public abstract class PlayerTickEvent extends PlayerEvent {
	protected PlayerTickEvent(LivingEntity player) {
		super(player);
	}

	/**
	 * Only Post exists here; NeoForge also has Pre.
	 */
	public static class Post extends PlayerTickEvent {
		public Post(LivingEntity player) {
			super(player);
		}
	}
}
