package net.minecraft.network.protocol.game;

import net.minecraft.core.Holder;
import net.minecraft.network.protocol.Packet;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/** Stand-in for Minecraft's ClientboundSoundEntityPacket: a sound for the client to play at an entity. */
public class ClientboundSoundEntityPacket implements Packet<ClientGamePacketListener> {
	private final Holder<SoundEvent> sound;
	private final SoundSource source;

	/**
	 * Carries no entity, volume, pitch or seed, unlike Minecraft's packet.
	 */
	public ClientboundSoundEntityPacket(Holder<SoundEvent> sound, SoundSource source) {
		this.sound = sound;
		this.source = source;
	}

	public Holder<SoundEvent> getSound() {
		return sound;
	}

	public SoundSource getSource() {
		return source;
	}
}
