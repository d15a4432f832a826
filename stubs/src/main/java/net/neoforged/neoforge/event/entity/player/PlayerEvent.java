package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;

/** Stand-in for NeoForge's PlayerEvent: something that happened to a player on the server. */
public abstract class PlayerEvent extends Event {
	private final LivingEntity player;

	protected PlayerEvent(LivingEntity player) {
		this.player = player;
	}

	/**
	 * Returns a LivingEntity, where NeoForge's PlayerEvent returns a Player.
	 */
	public LivingEntity getEntity() {
		return player;
	}

	public static class PlayerLoggedInEvent extends PlayerEvent {
		public PlayerLoggedInEvent(LivingEntity player) {
			super(player);
		}
	}

	public static class PlayerLoggedOutEvent extends PlayerEvent {
		public PlayerLoggedOutEvent(LivingEntity player) {
			super(player);
		}
	}
}
