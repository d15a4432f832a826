package net.minecraft.resources;

/** Stand-in for Minecraft's ResourceKey: the id a registry entry is registered under. */
public record ResourceKey<T>(Identifier identifier) {
}
