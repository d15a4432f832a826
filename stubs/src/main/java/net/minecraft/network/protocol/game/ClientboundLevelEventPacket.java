package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

/** Stand-in for Minecraft's ClientboundLevelEventPacket: a numbered world event, the client picks its sound. */
public class ClientboundLevelEventPacket implements Packet<ClientGamePacketListener> {
	private final int type;
	private final boolean globalEvent;

	/**
	 * Has no position or data, which Minecraft's packet also carries.
	 */
	public ClientboundLevelEventPacket(int type, boolean globalEvent) {
		this.type = type;
		this.globalEvent = globalEvent;
	}

	public int getType() {
		return type;
	}

	public boolean isGlobalEvent() {
		return globalEvent;
	}
}
