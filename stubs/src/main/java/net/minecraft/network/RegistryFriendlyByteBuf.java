package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;

/** Stand-in for Minecraft's RegistryFriendlyByteBuf: a netty ByteBuf that packet codecs write to and read from. */
@SuppressWarnings("deprecation")
public class RegistryFriendlyByteBuf extends DuplicatedByteBuf {
	public RegistryFriendlyByteBuf(ByteBuf source) {
		// Carries no registry access, unlike Minecraft's buffer, which takes one.
		super(source);
	}
}
