package me.shedaniel.autoconfig.serializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import net.fabricmc.loader.api.FabricLoader;

/** Stand-in for Cloth Config's GsonConfigSerializer: a config class kept in config/<name>.json by Gson. */
public class GsonConfigSerializer<T extends ConfigData> {
	private final Gson gson = new GsonBuilder().setPrettyPrinting().create();
	private final Path file;
	private final Class<T> configClass;

	public GsonConfigSerializer(Config definition, Class<T> configClass) {
		this.file = FabricLoader.getInstance().getConfigDir().resolve(definition.name() + ".json");
		this.configClass = configClass;
	}

	/** The file's values; the class's defaults, written to a new file, when there is none. */
	public T deserialize() {
		try {
			if (Files.exists(file)) {
				try (Reader in = Files.newBufferedReader(file)) {
					return gson.fromJson(in, configClass);
				}
			}
			T defaults = configClass.getConstructor().newInstance();
			Files.createDirectories(file.getParent());
			try (Writer out = Files.newBufferedWriter(file)) {
				gson.toJson(defaults, out);
			}
			return defaults;
		} catch (IOException e) {
			// Read and write failures surface as UncheckedIOException, while Cloth Config wraps
			// them in its SerializationException.
			throw new UncheckedIOException(e);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot create " + configClass, e);
		}
	}
}
