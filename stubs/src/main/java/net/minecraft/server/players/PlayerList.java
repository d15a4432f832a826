package net.minecraft.server.players;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.level.ServerPlayer;

/** Stand-in for Minecraft's PlayerList: the players online. */
public class PlayerList {
	private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();

	public List<ServerPlayer> getPlayers() {
		return players;
	}

	public ServerPlayer getPlayer(UUID id) {
		// Minecraft looks players up in a by-UUID map; this scan returns the first match.
		return players.stream().filter(player -> player.getUUID().equals(id)).findFirst().orElse(null);
	}
}
