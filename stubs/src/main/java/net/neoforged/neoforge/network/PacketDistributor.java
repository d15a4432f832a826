package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

/** Stand-in for NeoForge's PacketDistributor: sends a payload down one player's channel. */
public final class PacketDistributor {
	private PacketDistributor() {}

	/**
	 * Takes one payload; NeoForge's takes several.
	 */
	public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
		player.connection.send(payload);
	}
}
