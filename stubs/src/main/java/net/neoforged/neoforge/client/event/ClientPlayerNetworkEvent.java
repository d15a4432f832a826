package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

/** Stand-in for NeoForge's ClientPlayerNetworkEvent: the client's connection to a world. */
public abstract class ClientPlayerNetworkEvent extends Event {
	/** The client is leaving the world. */
	public static class LoggingOut extends ClientPlayerNetworkEvent {
	}
}
