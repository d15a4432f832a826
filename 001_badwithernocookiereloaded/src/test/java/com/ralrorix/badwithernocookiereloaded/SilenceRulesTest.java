/*
 * Tests SilenceRules.reason, which gives a reason to silence a sound or null to let it play,
 * against each setting and profile flag, and the defaults before the config file loads.
 */
package com.ralrorix.badwithernocookiereloaded;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;

import org.junit.jupiter.api.Test;

class SilenceRulesTest {
	private static final SilenceSettings OFF = new SilenceSettings(false, false, false, false, false, false, Set.of());

	/**
	 * A bare path parses into the minecraft namespace.
	 */
	private static String reason(String sound, SoundSource source, SilenceSettings settings, SilenceProfile profile) {
		return SilenceRules.reason(Identifier.parse(sound), source, settings, profile);
	}

	@Test
	void eachSwitchSilencesItsOwnSoundsOnly() {
		SilenceSettings on = new SilenceSettings(true, true, true, true, true, false, Set.of());
		// One sound per switch, in the constructor's order: wither, trader, dragon, lightning,
		// explosion.
		for (String sound : List.of("entity.wither.death", "entity.llama.ambient", "entity.ender_dragon.death",
				"entity.lightning_bolt.thunder", "entity.creeper.primed")) {
			assertNotNull(reason(sound, SoundSource.HOSTILE, on, SilenceProfile.NONE), sound);
			assertNull(reason(sound, SoundSource.HOSTILE, OFF, SilenceProfile.NONE), sound);
		}
		// Only the wither's spawn and death are covered, not its ambient sound.
		assertNull(reason("entity.wither.ambient", SoundSource.HOSTILE, on, SilenceProfile.NONE));
	}

	@Test
	void aListEntryMatchesItsPathInAnyNamespaceOrItsFullIdOnly() {
		SilenceSettings list = new SilenceSettings(false, false, false, false, false, false,
				Set.of("entity.cow.ambient", "minecraft:entity.sheep.step"));
		// A path-only entry matches that path in any namespace, while a full id matches only that
		// id, so entity.sheep.step under othermod passes.
		assertNotNull(reason("othermod:entity.cow.ambient", null, list, SilenceProfile.NONE));
		assertNotNull(reason("entity.sheep.step", null, list, SilenceProfile.NONE));
		assertNull(reason("othermod:entity.sheep.step", null, list, SilenceProfile.NONE));
	}

	@Test
	void theProfileSilencesByPrefixEntitySoundOrEverything() {
		SilenceProfile cow = new SilenceProfile(false, List.of("entity.cow.", "block.beehive.work$"));
		assertNotNull(reason("entity.cow.step", null, OFF, cow));
		assertNotNull(reason("block.beehive.work", null, OFF, cow));
		// A trailing $ asks for the exact path, so work2 is not matched.
		assertNull(reason("block.beehive.work2", null, OFF, cow));
		SilenceProfile silence = new SilenceProfile(true, List.of());
		// The first flag silences an AMBIENT sound but not a block sound, with or without a
		// source; the third flag silences even a sound with no source.
		assertNotNull(reason("ambient.cave", SoundSource.AMBIENT, OFF, silence));
		assertNull(reason("block.anvil.land", SoundSource.BLOCKS, OFF, silence));
		assertNull(reason("block.anvil.land", null, OFF, silence));
		assertNotNull(reason("block.anvil.land", null, OFF, new SilenceProfile(false, List.of(), true)));
	}

	@Test
	void beforeTheFileIsLoadedTheSettingsAreTheDefaults() {
		SilenceSettings.reload();
		assertEquals(new SilenceSettings(true, false, false, false, false, false, Set.of()), SilenceSettings.current());
	}
}
