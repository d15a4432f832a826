package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's ServerLevel: the world a player is in, and its server. */
public record ServerLevel(MinecraftServer getServer) {
}
