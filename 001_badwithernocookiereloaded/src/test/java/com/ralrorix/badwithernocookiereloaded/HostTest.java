/*
 * Gives each subclass one host, started once before its tests on a static temporary game dir; its
 * tests share that state.
 */
package com.ralrorix.badwithernocookiereloaded;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/** Tests that share one host with the mod on the client (each test class runs in a JVM of its own). */
abstract class HostTest {
	@TempDir
	static Path gameDir;
	static Host host;

	@BeforeAll
	static void start() throws Exception {
		host = new Host(gameDir, false);
	}
}
