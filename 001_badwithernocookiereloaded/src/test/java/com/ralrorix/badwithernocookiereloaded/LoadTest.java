/*
 * Starts a host over a config file with only two keys and checks the loaded settings, the file
 * filled in, and the example file written once and never overwritten.
 */
package com.ralrorix.badwithernocookiereloaded;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadTest {
	@Test
	void theLoadedModWritesTheExampleAndFollowsItsConfigFile(@TempDir Path gameDir) throws Exception {
		Path config = Files.createDirectories(gameDir.resolve("config"));
		Files.writeString(config.resolve("bwncr-common.toml"),
				"[general]\nsilenceDragon = true\nsilenceUs = [\"entity.cow.ambient\"]\n");
		new Host(gameDir, false);

		// Starting the host wrote this example next to the config.
		Path example = config.resolve("bad_wither_no_cookie_reloaded.example.cf");
		assertTrue(Files.readString(example).contains("silenceUs = [\"entity.sheep.step\""));
		SilenceSettings settings = SilenceSettings.current();
		assertTrue(settings.dragon());
		assertTrue(settings.wither(), "a key missing from the file takes its default");
		assertEquals(Set.of("entity.cow.ambient"), settings.sounds());
		// The missing key is also written back into the file with its default.
		assertTrue(Files.readString(config.resolve("bwncr-common.toml")).contains("silenceWither = true"));

		Files.writeString(example, "mine");
		// An example file that exists, whatever its content, is left as it is.
		assertEquals(ExampleConfig.Result.ALREADY_PRESENT, ExampleConfig.writeIfAbsent(config));
		assertEquals("mine", Files.readString(example));
	}
}
