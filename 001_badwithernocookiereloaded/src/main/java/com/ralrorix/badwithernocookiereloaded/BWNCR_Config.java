/*
 * Defines the mod's NeoForge config spec: one shared builder declares five switches, debugMode and
 * the silenceUs list under the general section, then is built into spec. The General instance
 * keeps the value handles that are read once the file has loaded.
 */
package com.ralrorix.badwithernocookiereloaded;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The settings in config/bwncr-common.toml, all in its [general] section. Read them through
 * {@link SilenceSettings#current()}; /bwncr changes and saves them.
 */
public final class BWNCR_Config {

	private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

	/**
	 * Must stay above spec: static fields initialise in text order, so General has to define its
	 * keys on BUILDER before build() runs, or spec would hold no values.
	 */
	public static final General GENERAL = new General(BUILDER);

	public static final ModConfigSpec spec = BUILDER.build();

	private BWNCR_Config() {}

	public static final class General {
		public final ModConfigSpec.BooleanValue silenceWither;
		public final ModConfigSpec.BooleanValue silenceTrader;
		public final ModConfigSpec.BooleanValue silenceDragon;
		public final ModConfigSpec.BooleanValue silenceLightning;
		public final ModConfigSpec.BooleanValue silenceExplosion;
		public final ModConfigSpec.BooleanValue debugMode;
		public final ModConfigSpec.ConfigValue<List<? extends String>> silenceUs;

		General(ModConfigSpec.Builder builder) {
			// push and pop wrap every key in general, so the file and the config screen show them
			// as general.silenceWither and so on.
			builder.push("general");
			silenceWither = builder.comment("Silence the wither's spawn and death sounds")
					.define("silenceWither", true);
			silenceTrader = builder.comment("Silence the wandering trader's and the llamas' ambient sounds")
					.define("silenceTrader", false);
			silenceDragon = builder.comment("Silence the ender dragon's death")
					.define("silenceDragon", false);
			silenceLightning = builder.comment("Silence thunder")
					.define("silenceLightning", false);
			silenceExplosion = builder.comment("Silence explosions")
					.define("silenceExplosion", false);
			debugMode = builder.comment("Log every sound intercepted, and why it was silenced")
					.define("debugMode", false);
			silenceUs = builder.comment("More sounds to silence: a path (entity.sheep.step) or a full id (minecraft:entity.sheep.step)")
					.defineListAllowEmpty("silenceUs", List.of(), entry -> entry instanceof String);
			builder.pop();
		}
	}
}
