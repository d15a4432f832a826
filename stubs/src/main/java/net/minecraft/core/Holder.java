package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

/** Stand-in for Minecraft's Holder: a value and, when it came from a registry, the key it is registered under. */
public record Holder<T>(T value, Optional<ResourceKey<T>> unwrapKey) {
}
