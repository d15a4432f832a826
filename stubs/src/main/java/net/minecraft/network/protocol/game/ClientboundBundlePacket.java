package net.minecraft.network.protocol.game;

import java.util.List;

import net.minecraft.network.protocol.Packet;

/** Stand-in for Minecraft's ClientboundBundlePacket: packets the client handles together. */
public record ClientboundBundlePacket(List<Packet<? super ClientGamePacketListener>> subPackets)
		implements Packet<ClientGamePacketListener> {
}
