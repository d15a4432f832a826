/*
 * Wraps the NeoForge host around a test's game dir and catches what it prints. The constructor
 * starts the host and keeps the start-up output; run sends each line in turn and returns their
 * output together.
 */
package com.ralrorix.badwithernocookiereloaded;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.host.NeoForgeHost;

/** The stand-in NeoForge host on a game dir of the test's, its verbs run with what they print caught. */
final class Host {
	interface Action {
		void run() throws Exception;
	}

	final Path gameDir;
	final NeoForgeHost host;
	final String started;

	Host(Path gameDir, boolean vanillaClient) throws Exception {
		this.gameDir = gameDir;
		host = new NeoForgeHost(gameDir, vanillaClient);
		started = printed(host::start);
	}

	String run(String... lines) throws Exception {
		return printed(() -> {
			for (String line : lines) host.run(line);
		});
	}

	String config() throws IOException {
		return Files.readString(gameDir.resolve("config/bwncr-common.toml"));
	}

	/**
	 * System.out is put back in finally even if the action throws; in that case the caught text is
	 * neither echoed nor returned.
	 */
	static String printed(Action action) throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, UTF_8));
		try {
			action.run();
		} finally {
			System.setOut(console);
		}
		// Echoes the caught text to the real console so it still shows in the test log.
		console.print(out.toString(UTF_8));
		return out.toString(UTF_8);
	}
}
