/*
 * Checks the client side on the shared host: the settings the server sends, silencing by settings
 * and by helmet, the listen and mute commands, tooltips and the config screen. Each test puts back
 * what it changes, since the host lives for the whole class.
 */
package com.ralrorix.badwithernocookiereloaded;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ClientTest extends HostTest {
	@Test
	void theServersSettingsReachTheClientWithoutDebugAndGoAtLogout() throws Exception {
		// The server sent its settings payload while the host started.
		assertTrue(host.started.contains("wire: payload bwncr:settings"));
		host.run("/bwncr silenceTrader true", "/bwncr debugMode true");
		assertTrue(RemoteSettings.get().trader());
		// debugMode was turned on at the server, yet the copy sent to the client keeps it off.
		assertFalse(RemoteSettings.get().debug());
		host.run("/bwncr silenceTrader false", "/bwncr debugMode false", "logout");
		// Logging out drops the client's copy; logging back in gives later tests one again.
		assertNull(RemoteSettings.get());
		host.run("login");
	}

	@Test
	void theClientSilencesByItsSettingsAndTheWornHelmet() throws Exception {
		assertTrue(host.run("play entity.wither.death hostile").contains("client: silenced minecraft:entity.wither.death"));
		assertTrue(host.run("play entity.cow.ambient neutral").contains("client: played"));
		host.run("helmet bwncr:silence_cow");
		assertTrue(host.run("play entity.cow.ambient neutral").contains("client: silenced"));
		host.run("helmet");
	}

	@Test
	void theClientCommandsListenAndMute() throws Exception {
		assertTrue(host.run("/bwncr listen", "play entity.pig.ambient").contains("[chat] Sound is entity.pig.ambient"));
		assertFalse(host.run("/bwncr listen", "play entity.pig.ambient").contains("Sound is"));
		host.run("/bwncr mute entity.pig.ambient");
		assertTrue(host.config().contains("silenceUs = [\"entity.pig.ambient\"]"));
		assertTrue(host.run("play entity.pig.ambient").contains("client: silenced"));
		// The whole rest of the line is one sound, so a space makes it invalid.
		assertTrue(host.run("/bwncr mute a b").contains("(error) Invalid sound \"a b\""));
		assertTrue(host.run("/bwncr mute entity.pig.ambient").contains("already in silenceUs"));
		host.run("/bwncr silenceUs clear");
	}

	@Test
	void theTooltipNamesEachKindOfSilenceEnchantmentOnce() throws Exception {
		// Five enchantments give only four description lines, so a description that two of them
		// share is printed once.
		assertEquals("""
				tooltip: Enchanted Book
				tooltip: Silence: Aquatic
				tooltip: Silence: Cow
				tooltip: Silence: Pig
				tooltip: Silence
				tooltip: Silence All
				tooltip: Silences the sounds of mobs around you
				tooltip: Silences every sound
				tooltip: Silences a group of mobs
				tooltip: Silences one kind of mob
				""", host.run("tooltip bwncr:silence_aquatic bwncr:silence_cow bwncr:silence_pig bwncr:silence bwncr:silence_all"));
		// A vanilla enchantment adds only its name line.
		assertEquals("tooltip: Enchanted Book\ntooltip: protection\n", host.run("tooltip minecraft:protection"));
	}

	@Test
	void theConfigScreenShowsTheSettings() throws Exception {
		String screen = host.run("config");
		assertTrue(screen.contains("general.silenceWither = true\n"));
		assertTrue(screen.contains("general.silenceUs = []\n"));
	}
}
