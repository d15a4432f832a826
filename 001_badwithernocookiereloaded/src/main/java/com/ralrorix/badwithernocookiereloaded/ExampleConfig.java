package com.ralrorix.badwithernocookiereloaded;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Puts the bundled example config into config/ when it is not there, so there is a real file
 * to read.
 *
 * It never overwrites: if the file exists it is the user's, edits and all.
 *
 * The file is also never parsed.
 */
public final class ExampleConfig {

	/** What happened. */
	public enum Result { WRITTEN, ALREADY_PRESENT, FAILED }

	private ExampleConfig() {}

	public static Result writeIfAbsent(Path configDir) {
		Path target = configDir.resolve("bad_wither_no_cookie_reloaded.example.cf");
		// Only existence is checked; an older example already there stays, whatever it holds.
		if (Files.exists(target)) {
			// A user's file is never touched.
			return Result.ALREADY_PRESENT;
		}

		try (InputStream in = ExampleConfig.class
				.getResourceAsStream("/bad_wither_no_cookie_reloaded.example.cf")) {
			if (in == null) {
				// The jar was built without the bundled copy. Nothing to write, but the mod itself
				// still works.
				Constants.LOGGER.warn("{} is missing from the mod jar, so no example config was written",
						"bad_wither_no_cookie_reloaded.example.cf");
				return Result.FAILED;
			}
			// Runs from the mod constructor, before the config is registered, so config/ may not
			// exist yet.
			Files.createDirectories(configDir);
			// No REPLACE_EXISTING: a file that appeared between the check above and this write
			// is not overwritten.
			Files.copy(in, target);
			return Result.WRITTEN;
		} catch (IOException | RuntimeException e) {
			// A missing example is not a broken mod. Say what could not be written and carry on.
			Constants.LOGGER.warn("Could not write {}: {}", target, e.toString());
			return Result.FAILED;
		}
	}
}
