package com.terraformersmc.modmenu.api;

/** Stand-in for Mod Menu's ModMenuApi: the "modmenu" entrypoint, which gives a mod's config screen. */
public interface ModMenuApi {
	/**
	 * This is abstract here, while Mod Menu gives it a default that builds no screen.
	 */
	ConfigScreenFactory<?> getModConfigScreenFactory();
}
