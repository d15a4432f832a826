package net.neoforged.fml.loading;

import java.nio.file.Path;

/** Stand-in for NeoForge's FMLPaths: config/ in the game dir, which the host sets (run/ by default). */
public enum FMLPaths {
	CONFIGDIR;

	private static Path gameDir = Path.of("run");

	public static void setGameDir(Path dir) {
		gameDir = dir;
	}

	public Path get() {
		// Resolved each call, not fixed at load.
		return gameDir.resolve("config").toAbsolutePath();
	}
}
