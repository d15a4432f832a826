package net.minecraft;

/** Stand-in for Minecraft's ChatFormatting: the colours the mod uses (text is printed plain here). */
public enum ChatFormatting {
	AQUA, RED, GRAY
}
