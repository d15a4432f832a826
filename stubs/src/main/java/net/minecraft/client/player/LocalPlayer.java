package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;

/** Stand-in for Minecraft's LocalPlayer: the client's own player. */
public class LocalPlayer extends LivingEntity {
	public LocalPlayer(UUID uuid) {
		super(uuid);
	}
}
