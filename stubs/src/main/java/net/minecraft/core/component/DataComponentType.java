package net.minecraft.core.component;

/** Stand-in for Minecraft's DataComponentType: the key of one kind of data an item stack carries. */
public record DataComponentType<T>(String name) {
}
