/*
 * Runs the Fabric host twice on one game dir: the entrypoints must run main, client, then Mod
 * Menu, and a value edited in bwncr.json between runs must show on the second run.
 */
package com.ralrorix.badwithernocookiereloaded;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.host.FabricHost;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FabricTest {
	@Test
	void theEntrypointsRunInOrderAndModMenuShowsTheConfigFile(@TempDir Path gameDir) throws Exception {
		String first = Host.printed(() -> FabricHost.run(gameDir));
		assertTrue(first.matches("(?s)main entrypoint: .*\nclient entrypoint: .*\nmodmenu entrypoint: .*"));
		assertTrue(first.contains("silenceDragon = false"));
		// The first run wrote this file with the defaults.
		Path file = gameDir.resolve("config/bwncr.json");
		Files.writeString(file, Files.readString(file).replace("\"silenceDragon\": false", "\"silenceDragon\": true"));
		assertTrue(Host.printed(() -> FabricHost.run(gameDir)).contains("silenceDragon = true"));
	}
}
