package net.minecraft.server.network;

import java.util.Set;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Stand-in for Minecraft's ServerGamePacketListenerImpl: the server's end of a player's connection. */
public class ServerGamePacketListenerImpl {
	private final Connection connection;
	private final Set<Identifier> channels;

	/** channels: the payload ids that the client said it can receive. */
	public ServerGamePacketListenerImpl(Connection connection, Set<Identifier> channels) {
		this.connection = connection;
		this.channels = channels;
	}

	public Connection getConnection() {
		return connection;
	}

	public boolean hasChannel(CustomPacketPayload.Type<?> type) {
		return channels.contains(type.id());
	}

	public void send(Object packet) {
		// Writes the object as given straight to the channel, while Minecraft takes a Packet.
		connection.channel().writeAndFlush(packet);
	}
}
