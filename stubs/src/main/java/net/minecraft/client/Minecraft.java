package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;

/** Stand-in for Minecraft's client: only its player, set by the host while one is in a world. */
public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();

	public LocalPlayer player;

	public static Minecraft getInstance() {
		return INSTANCE;
	}
}
