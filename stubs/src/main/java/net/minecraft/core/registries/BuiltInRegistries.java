package net.minecraft.core.registries;

import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

/** Stand-in for Minecraft's BuiltInRegistries: the sound events that SoundEvents declares, by id. */
public final class BuiltInRegistries {
	public static final Map<Identifier, SoundEvent> SOUND_EVENT = SoundEvents.REGISTRY;

	private BuiltInRegistries() {}
}
