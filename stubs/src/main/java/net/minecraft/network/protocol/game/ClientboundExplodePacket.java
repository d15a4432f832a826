package net.minecraft.network.protocol.game;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.network.protocol.Packet;
import net.minecraft.sounds.SoundEvent;

/** Stand-in for Minecraft's ClientboundExplodePacket: an explosion, its effects as plain data, its sound last. */
public record ClientboundExplodePacket(String center, float radius, int blockCount, Optional<String> playerKnockback,
		String explosionParticle, Holder<SoundEvent> explosionSound, List<String> blockParticles, boolean playSound)
		implements Packet<ClientGamePacketListener> {
}
