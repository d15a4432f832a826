package net.minecraft.network;

import io.netty.channel.Channel;

/** Stand-in for Minecraft's Connection: a player's netty channel. */
public record Connection(Channel channel) {
}
