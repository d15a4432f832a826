package net.fabricmc.loader.api;

import java.nio.file.Path;

/** Stand-in for Fabric Loader's FabricLoader: config/ in the game dir, which the host sets (run/ by default). */
public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();
	private Path gameDir = Path.of("run");

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public void setGameDir(Path dir) {
		gameDir = dir;
	}

	public Path getConfigDir() {
		return gameDir.resolve("config").toAbsolutePath();
	}
}
