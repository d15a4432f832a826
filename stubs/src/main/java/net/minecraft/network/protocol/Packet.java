package net.minecraft.network.protocol;

/** Stand-in for Minecraft's Packet: a message for a listener of type T. */
public interface Packet<T> {
}
