package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

/** Stand-in for NeoForge's ConfigurationScreen: shows every entry of the mod's config specs with its value. */
public class ConfigurationScreen extends Screen {
	private final ModContainer container;

	public ConfigurationScreen(ModContainer container, Screen parent) {
		// The parent is dropped here; NeoForge's screen returns to it.
		this.container = container;
	}

	@Override
	public void render() {
		System.out.println("== " + container.getModId() + " configuration ==");
		for (ModConfig config : container.getConfigs()) {
			System.out.println(config.getFileName());
			for (ModConfigSpec.ConfigValue<?> value : config.getSpec().getValues()) {
				System.out.println("  " + String.join(".", value.getPath()) + " = " + value.get());
			}
		}
	}
}
