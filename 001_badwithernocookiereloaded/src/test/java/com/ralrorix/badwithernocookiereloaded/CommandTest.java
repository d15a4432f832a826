/*
 * Drives /bwncr on the shared host and checks its replies, the saved TOML file, the live settings
 * and the payload sent to the client. It covers switches, silenceUs edits, permission, refused
 * input, validateSound and a hand edit picked up on reload.
 */
package com.ralrorix.badwithernocookiereloaded;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.junit.jupiter.api.Test;

class CommandTest extends HostTest {
	@Test
	void theCommandsReadChangeAndSaveEverySetting() throws Exception {
		assertTrue(host.run("/bwncr").contains("/bwncr show"));
		// A change is saved and sent to the client in the same command.
		assertTrue(host.run("/bwncr silenceDragon true").contains("client: received SettingsPayload[wither=true, trader=false, dragon=true"));
		assertTrue(host.config().contains("silenceDragon = true"));
		// The long name reaches the same command; a key with no value reads it.
		assertTrue(host.run("/bad_wither_no_cookie_reloaded silenceDragon").contains("[chat] silenceDragon = true"));
		host.run("/bwncr toggle debugMode");
		assertTrue(SilenceSettings.current().debug());
		host.run("/bwncr all false", "/bwncr toggle debugMode");
		// Trace: the first toggle turned debugMode on; all false left it alone, so the second
		// toggle turned it off again, and only the five switches became false.
		assertEquals(new SilenceSettings(false, false, false, false, false, false, Set.of()), SilenceSettings.current());
		assertTrue(host.run("/bwncr silenceWither maybe").contains("(error) Invalid boolean"));

		// Entries are trimmed, the repeated cow entry is dropped and order is kept, so three
		// entries save as two.
		host.run("/bwncr silenceUs entity.cow.ambient, minecraft:entity.sheep.step ,entity.cow.ambient");
		assertTrue(host.config().contains("silenceUs = [\"entity.cow.ambient\", \"minecraft:entity.sheep.step\"]"));
		assertTrue(host.run("/bwncr silenceUs add entity.cow.ambient").contains("already in silenceUs"));
		// An id with no registered sound event is still added, with a note.
		assertTrue(host.run("/bwncr silenceUs add mymod:thing.hum").contains("Note: no registered sound event"));
		assertTrue(host.run("/bwncr silenceUs remove entity.pig.ambient").contains("is not in silenceUs"));
		host.run("/bwncr silenceUs remove entity.cow.ambient");
		assertEquals(Set.of("minecraft:entity.sheep.step", "mymod:thing.hum"), SilenceSettings.current().sounds());
		assertTrue(host.run("tab /bwncr silenceUs add wither").contains("entity.wither.spawn, "));
		host.run("/bwncr silenceUs clear");
		assertTrue(host.config().contains("silenceUs = []"));

		host.run("/bwncr listen mute entity.bat.takeoff");
		assertEquals(Set.of("entity.bat.takeoff"), SilenceSettings.current().sounds());
		assertTrue(host.run("console bwncr listen").contains("[console] Event Listening is now on"));
		// Turns console listening off and restores the list and the wither default for later
		// tests.
		host.run("console bwncr listen", "/bwncr silenceUs clear", "/bwncr silenceWither true");
	}

	@Test
	void belowPermissionLevelTwoTheCommandIsUnknown() throws Exception {
		try {
			// Below level two the command is hidden, so it reads as unknown rather than refused.
			String refused = host.run("deop", "/bwncr show");
			assertTrue(refused.contains("(error) Unknown or incomplete command"));
			assertFalse(refused.contains("current values"));
		} finally {
			// op runs in finally so a failed assertion cannot leave the shared host without
			// permission.
			host.run("op");
		}
		assertTrue(host.run("/bad_wither_no_cookie_reloaded show").contains("current values"));
	}

	@Test
	void aRefusedListChangesNothing() throws Exception {
		String before = host.config();
		assertTrue(host.run("/bwncr silenceUs entity.pig.ambient,Entity.Sheep").contains("Nothing was changed"));
		// A trailing comma makes an empty last entry.
		assertTrue(host.run("/bwncr silenceUs entity.pig.ambient,").contains("it is empty"));
		assertEquals(before, host.config());
	}

	@Test
	void validateSoundSaysWhatIsWrong() {
		// validateSound returns null for a valid path or id and a reason otherwise.
		assertNull(BwncrCommand.validateSound("entity.sheep.step"));
		assertNull(BwncrCommand.validateSound("othermod:entity.thing.hurt"));
		assertEquals("it is empty", BwncrCommand.validateSound(""));
		assertEquals("it contains spaces, commas or quotes", BwncrCommand.validateSound("a\"b"));
		assertEquals("it is not a valid namespaced id", BwncrCommand.validateSound("Other:thing"));
		assertEquals("use lower-case letters, digits and _ . / - only", BwncrCommand.validateSound("Entity.Sheep"));
	}

	@Test
	void aHandEditIsLiveAndSentAfterTheReload() throws Exception {
		Path file = gameDir.resolve("config/bwncr-common.toml");
		// Writes the file directly; the reload makes the change live and sends it to the client.
		Files.writeString(file, host.config().replace("silenceLightning = false", "silenceLightning = true"));
		assertTrue(host.run("reload").contains("lightning=true"));
		assertTrue(SilenceSettings.current().lightning());
		host.run("/bwncr silenceLightning false");
	}
}
