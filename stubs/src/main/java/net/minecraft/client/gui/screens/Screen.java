package net.minecraft.client.gui.screens;

/** Stand-in for Minecraft's Screen: a screen is shown by printing it. */
public abstract class Screen {
	public abstract void render();
}
