package net.fabricmc.host;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

/**
 * The stand-in Fabric host: reads fabric.mod.json, runs its main then its client entrypoints, then
 * opens each modmenu entrypoint's config screen and prints it. The game dir is run/.
 */
public final class FabricHost {
	private FabricHost() {}

	public static void main(String[] args) throws Exception {
		System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
		run(Path.of("run"));
	}

	public static void run(Path gameDir) throws Exception {
		FabricLoader.getInstance().setGameDir(gameDir);
		JsonObject entrypoints;
		try (InputStream in = FabricHost.class.getResourceAsStream("/fabric.mod.json")) {
			if (in == null) throw new IllegalStateException("No mod on the classpath: fabric.mod.json is missing");
			entrypoints = JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject().getAsJsonObject("entrypoints");
		}
		for (Object main : entrypoints(entrypoints, "main")) ((ModInitializer) main).onInitialize();
		for (Object client : entrypoints(entrypoints, "client")) ((ClientModInitializer) client).onInitializeClient();
		for (Object menu : entrypoints(entrypoints, "modmenu")) ((ModMenuApi) menu).getModConfigScreenFactory().create(null).render();
	}

	private static List<Object> entrypoints(JsonObject entrypoints, String kind) throws ReflectiveOperationException {
		List<Object> found = new ArrayList<>();
		if (!entrypoints.has(kind)) return found;
		for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
			System.out.println(kind + " entrypoint: " + name.getAsString());
			// Each entry must be a plain class name with a public no-argument constructor, while
			// Fabric Loader also accepts objects with an adapter and value.
			found.add(Class.forName(name.getAsString()).getConstructor().newInstance());
		}
		return found;
	}
}
