package net.neoforged.neoforge.client.event.sound;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.neoforged.bus.api.Event;

/** Stand-in for NeoForge's PlaySoundEvent: the client is about to play a sound; a null sound plays nothing. */
public class PlaySoundEvent extends Event {
	private final String name;
	private SoundInstance sound;

	/**
	 * No engine or original sound kept, unlike NeoForge's event.
	 */
	public PlaySoundEvent(SoundInstance sound) {
		this.name = sound.getIdentifier().getPath();
		this.sound = sound;
	}

	/** The sound's path, e.g. entity.cow.ambient. */
	public String getName() {
		return name;
	}

	public SoundInstance getSound() {
		return sound;
	}

	public void setSound(SoundInstance sound) {
		this.sound = sound;
	}
}
