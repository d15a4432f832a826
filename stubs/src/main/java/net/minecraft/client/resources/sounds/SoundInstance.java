package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;

/** Stand-in for Minecraft's SoundInstance: a sound the client is about to play. */
public class SoundInstance {
	private final Identifier identifier;
	private final SoundSource source;

	public SoundInstance(Identifier identifier, SoundSource source) {
		this.identifier = identifier;
		this.source = source;
	}

	public Identifier getIdentifier() {
		return identifier;
	}

	public SoundSource getSource() {
		return source;
	}
}
