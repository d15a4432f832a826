package net.neoforged.fml.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Stand-in for NeoForge's ModConfig: a spec and the file in config/ that holds it. */
public class ModConfig {
	public enum Type {
		COMMON
	}

	private final ModConfigSpec spec;
	private final String fileName;

	/**
	 * Keeps no Type, unlike NeoForge's ModConfig.
	 */
	public ModConfig(ModConfigSpec spec, String fileName) {
		this.spec = spec;
		this.fileName = fileName;
	}

	public ModConfigSpec getSpec() {
		return spec;
	}

	public String getFileName() {
		return fileName;
	}
}
