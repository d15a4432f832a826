package me.shedaniel.autoconfig;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;
import net.minecraft.client.gui.screens.Screen;

/**
 * Stand-in for Cloth Config's AutoConfig: holds each registered config class's values, read through
 * its serializer, and builds a screen that shows them.
 */
public final class AutoConfig {
	private static final Map<Class<?>, ConfigData> CONFIGS = new HashMap<>();

	private AutoConfig() {}

	public static <T extends ConfigData> void register(Class<T> configClass,
			BiFunction<Config, Class<T>, GsonConfigSerializer<T>> serializer) {
		Config definition = configClass.getAnnotation(Config.class);
		// Registering a class again replaces its values here, while AutoConfig throws.
		CONFIGS.put(configClass, serializer.apply(definition, configClass).deserialize());
	}

	public static <T extends ConfigData> Supplier<Screen> getConfigScreen(Class<T> configClass, Screen parent) {
		ConfigData config = CONFIGS.get(configClass);
		if (config == null) throw new RuntimeException("Config '" + configClass + "' has not been registered");
		return () -> new Screen() {
			@Override
			public void render() {
				System.out.println("== " + configClass.getAnnotation(Config.class).name() + " ==");
				for (Field field : configClass.getFields()) {
					try {
						System.out.println("  " + field.getName() + " = " + field.get(config));
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		};
	}
}
