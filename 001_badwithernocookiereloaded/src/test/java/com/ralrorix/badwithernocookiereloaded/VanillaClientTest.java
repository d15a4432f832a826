/*
 * Starts the host with a client that lacks the mod: it joins, receives no settings payload, and
 * listen replies reach it as chat while the silenced wither spawn sends nothing.
 */
package com.ralrorix.badwithernocookiereloaded;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VanillaClientTest {
	@Test
	void aClientWithoutTheModJoinsAndIsToldWhatItIsSent(@TempDir Path gameDir) throws Exception {
		Host host = new Host(gameDir, true);
		assertTrue(host.started.contains("Player joined"));
		assertFalse(host.started.contains("payload"));
		assertTrue(host.run("/bwncr listen").contains("[chat] Event Listening is now on"));
		String heard = host.run("sound entity.wither.spawn hostile");
		assertTrue(heard.contains("[chat] Sound is entity.wither.spawn"));
		assertTrue(heard.contains("wire: nothing"));
	}
}
