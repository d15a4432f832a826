package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.LivingEntity;

/** Stand-in for Minecraft's ServerPlayer: a player on the server, with its connection. */
public class ServerPlayer extends LivingEntity {
	public final ServerGamePacketListenerImpl connection;
	private final ServerLevel level;

	public ServerPlayer(UUID uuid, ServerLevel level, ServerGamePacketListenerImpl connection) {
		super(uuid);
		this.level = level;
		this.connection = connection;
	}

	public ServerLevel level() {
		return level;
	}
}
