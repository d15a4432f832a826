package net.neoforged.neoforge.network.event;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;

/**
 * Stand-in for NeoForge's RegisterPayloadHandlersEvent, which is its own registrar here: records
 * each payload's codec and client handler. Every channel is optional here: a client without it
 * still joins, and the server sends it nothing.
 */
public class RegisterPayloadHandlersEvent extends Event {
	public record Payload<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
			BiConsumer<T, Object> handler) {
	}

	private final Map<Identifier, Payload<?>> payloads = new LinkedHashMap<>();

	public RegisterPayloadHandlersEvent registrar(String version) {
		// The version is ignored and the event itself is returned, where NeoForge returns a
		// PayloadRegistrar that carries the version.
		return this;
	}

	public RegisterPayloadHandlersEvent optional() {
		return this;
	}

	public <T extends CustomPacketPayload> RegisterPayloadHandlersEvent playToClient(CustomPacketPayload.Type<T> type,
			StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, Object> handler) {
		payloads.put(type.id(), new Payload<>(codec, handler));
		return this;
	}

	public Map<Identifier, Payload<?>> getPayloads() {
		return payloads;
	}
}
