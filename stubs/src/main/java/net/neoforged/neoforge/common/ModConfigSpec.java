package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Stand-in for NeoForge's ModConfigSpec: typed values, each with a default and a comment, held in
 * a TOML file through night-config. A value can't be read or set before the file is loaded.
 */
public class ModConfigSpec {
	static {
		Config.setInsertionOrderPreserved(true);
	}

	private final List<ConfigValue<?>> values;
	private CommentedFileConfig config;

	private ModConfigSpec(List<ConfigValue<?>> values) {
		this.values = List.copyOf(values);
		values.forEach(value -> value.spec = this);
	}

	/** Reads the file (created when absent); a missing or invalid entry gets its default, and is written back. */
	public void load(Path file) {
		// NeoForge's spec has no load(Path); its files are read through ModConfig by the config
		// tracker.
		CommentedFileConfig loaded = CommentedFileConfig.builder(file).sync().build();
		loaded.load();
		boolean corrected = false;
		for (ConfigValue<?> value : values) {
			if (!value.validator.test(loaded.get(value.path))) {
				loaded.set(value.path, value.defaultValue);
				loaded.setComment(value.path, value.comment);
				corrected = true;
			}
		}
		config = loaded;
		if (corrected) save();
	}

	public void save() {
		config().save();
	}

	public List<ConfigValue<?>> getValues() {
		return values;
	}

	private CommentedFileConfig config() {
		if (config == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
		return config;
	}

	public static class ConfigValue<T> implements Supplier<T> {
		private final List<String> path;
		private final T defaultValue;
		private final String comment;
		private final Predicate<Object> validator;
		private ModConfigSpec spec;

		ConfigValue(List<String> path, T defaultValue, String comment, Predicate<Object> validator) {
			this.path = path;
			this.defaultValue = defaultValue;
			this.comment = comment;
			this.validator = validator;
		}

		@Override
		public T get() {
			// Reads the file's map on every call, where NeoForge caches the value after the first
			// read.
			return spec.config().get(path);
		}

		public void set(T value) {
			spec.config().set(path, value);
		}

		public T getDefault() {
			return defaultValue;
		}

		public List<String> getPath() {
			return path;
		}
	}

	public static class BooleanValue extends ConfigValue<Boolean> {
		BooleanValue(List<String> path, boolean defaultValue, String comment) {
			super(path, defaultValue, comment, Boolean.class::isInstance);
		}
	}

	public static class Builder {
		private final List<String> section = new ArrayList<>();
		private final List<ConfigValue<?>> values = new ArrayList<>();
		private String comment = "";

		public Builder push(String name) {
			section.add(name);
			return this;
		}

		public Builder pop() {
			section.remove(section.size() - 1);
			return this;
		}

		/** The comment of the next value defined. */
		public Builder comment(String comment) {
			this.comment = comment;
			return this;
		}

		public BooleanValue define(String name, boolean defaultValue) {
			return add(new BooleanValue(path(name), defaultValue, comment));
		}

		public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue,
				Predicate<Object> elementValidator) {
			return add(new ConfigValue<>(path(name), defaultValue, comment,
					value -> value instanceof List<?> list && list.stream().allMatch(elementValidator)));
		}

		public ModConfigSpec build() {
			return new ModConfigSpec(values);
		}

		private List<String> path(String name) {
			List<String> path = new ArrayList<>(section);
			path.add(name);
			return List.copyOf(path);
		}

		private <V extends ConfigValue<?>> V add(V value) {
			values.add(value);
			comment = "";
			return value;
		}
	}
}
