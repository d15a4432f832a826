package com.ralrorix.badwithernocookiereloaded;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * /bwncr – reads and changes every setting directly. Each change writes straight into the
 * config file, so it is still there after a restart, and it reloads the live settings so it takes
 * effect immediately instead of after a relaunch.
 *
 * The command is added as TWO roots, {@code bad_wither_no_cookie_reloaded} and {@code bwncr}, so
 * either name works; they are the same tree, built separately because a Brigadier node cannot be
 * attached to two parents.
 *
 * Requires permission level 2 (gamemaster). Sound names given to silenceUs are validated before
 * they are written.
 */
public final class BwncrCommand {

	private BwncrCommand() {}

	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register(build("bad_wither_no_cookie_reloaded"));
		dispatcher.register(build("bwncr"));
	}

	// The same tree twice. A Brigadier node cannot be added to two parents, so it is built once
	// per name.
	private static LiteralArgumentBuilder<CommandSourceStack> build(String name) {
		BWNCR_Config.General g = BWNCR_Config.GENERAL;

		// The permission check sits on the root, so every subcommand below inherits it.
		var root = Commands.literal(name)
				.requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
				.executes(ctx -> usage(ctx.getSource(), name))
				.then(Commands.literal("show")
				.executes(ctx -> show(ctx.getSource())));

		// One subtree per on/off option, plus a toggle for each.
		// Brigadier builds a child node the moment then() is called, so toggle has to receive all
		// its keys before it is attached to the root.
		var toggle = Commands.literal("toggle");
		booleanOption(root, toggle, "silenceWither", g.silenceWither);
		booleanOption(root, toggle, "silenceTrader", g.silenceTrader);
		booleanOption(root, toggle, "silenceDragon", g.silenceDragon);
		booleanOption(root, toggle, "silenceLightning", g.silenceLightning);
		booleanOption(root, toggle, "silenceExplosion", g.silenceExplosion);
		booleanOption(root, toggle, "debugMode", g.debugMode);
		// Attached only after the last booleanOption call; attaching earlier would leave toggle
		// without those keys.
		root.then(toggle);

		// The five silence switches at once.
		root.then(Commands.literal("all")
			.then(Commands.argument("value", BoolArgumentType.bool())
				.executes(ctx -> {
					boolean value = BoolArgumentType.getBool(ctx, "value");
					return save(ctx.getSource(), () -> {
						g.silenceWither.set(value);
						g.silenceTrader.set(value);
						g.silenceDragon.set(value);
						g.silenceLightning.set(value);
						g.silenceExplosion.set(value);
					}, () -> "silenceWither, silenceTrader, silenceDragon, silenceLightning and"
								+ " silenceExplosion = " + value + " (saved, effective immediately)");
				})));

		// The list of extra sounds to silence.
		silenceUs(root, g);

		// See what sounds are being played, then mute one by its name.
		root.then(Commands.literal("listen")
			.executes(ctx -> listen(ctx.getSource()))
			.then(Commands.literal("mute")
				.then(Commands.argument("sound", StringArgumentType.greedyString())
					.suggests(BwncrCommand::suggestSounds)
					.executes(ctx -> addSound(ctx, StringArgumentType.getString(ctx, "sound").trim())))));

		return root;
	}

	private static int usage(CommandSourceStack source, String name) {
		source.sendSuccess(() -> Component.literal(
				"Bad Wither No Cookie Reloaded config. Usage:\n"
				+ "/" + name + " show\n"
				+ "/" + name + " <silenceWither|silenceTrader|silenceDragon|silenceLightning|silenceExplosion|debugMode> [true|false]\n"
				+ "/" + name + " toggle <silenceWither|silenceTrader|silenceDragon|silenceLightning|silenceExplosion|debugMode>\n"
				+ "/" + name + " all <true|false>   (the five silence toggles)\n"
				+ "/" + name + " silenceUs [sound,sound,...]\n"
				+ "/" + name + " silenceUs add|remove <sound>\n"
				+ "/" + name + " silenceUs clear\n"
				+ "/" + name + " listen   (toggle: shows the name of every sound sent to you)\n"
				+ "/" + name + " listen mute <sound>   (adds it to silenceUs)\n"
				+ "Sound: the path, e.g. entity.sheep.step, or the full id, e.g. othermod:entity.thing.hurt"
				), false);
		return 1;
	}

	private static int show(CommandSourceStack source) {
		SilenceSettings s = values();
		List<String> sounds = soundList();
		source.sendSuccess(() -> Component.literal(
				"Bad Wither No Cookie Reloaded current values:\n"
				+ "silenceWither = " + s.wither() + "\n"
				+ "silenceTrader = " + s.trader() + "\n"
				+ "silenceDragon = " + s.dragon() + "\n"
				+ "silenceLightning = " + s.lightning() + "\n"
				+ "silenceExplosion = " + s.explosion() + "\n"
				+ "debugMode = " + s.debug() + "\n"
				+ "silenceUs = " + sounds + " (" + sounds.size() + " entries)"), false);
		return 1;
	}

	private static SilenceSettings values() {
		return SilenceSettings.current();
	}

	/** One on/off option: /bwncr <key> [value] to read and set it, /bwncr toggle <key> to flip it. */
	private static void booleanOption(
			LiteralArgumentBuilder<CommandSourceStack> root,
			LiteralArgumentBuilder<CommandSourceStack> toggle,
			String key, ModConfigSpec.BooleanValue option) {

		root.then(Commands.literal(key)
			.executes(ctx -> {
				boolean value = option.get();
				ctx.getSource().sendSuccess(() -> Component.literal(key + " = " + value), false);
				// The result is the value itself (1 or 0), so execute store can read the option.
				return value ? 1 : 0;
			})
			.then(Commands.argument("value", BoolArgumentType.bool())
				.executes(ctx -> {
					boolean value = BoolArgumentType.getBool(ctx, "value");
					return save(ctx.getSource(), () -> option.set(value),
							() -> key + " = " + value + " (saved, effective immediately)");
				})));

		toggle.then(Commands.literal(key)
			.executes(ctx -> {
				boolean value = !option.get();
				return save(ctx.getSource(), () -> option.set(value),
						() -> key + " = " + value + " (saved, effective immediately)");
			}));
	}

	/**
	 * Everything you might do to silenceUs, gathered into one place.
	 *
	 * The bare command lists the entries; a comma-separated argument replaces the whole list.
	 */
	private static void silenceUs(
			LiteralArgumentBuilder<CommandSourceStack> root,
			BWNCR_Config.General g) {

		root.then(Commands.literal("silenceUs")
			.executes(ctx -> {
				List<String> entries = soundList();
				ctx.getSource().sendSuccess(() -> Component.literal(
						"silenceUs = " + entries + " (" + entries.size() + " entries)"), false);
				// Returns the entry count, 0 for an empty list.
				return entries.size();
			})

			.then(Commands.literal("add")
				.then(Commands.argument("sound", StringArgumentType.greedyString())
					.suggests(BwncrCommand::suggestSounds)
					.executes(ctx -> addSound(ctx, StringArgumentType.getString(ctx, "sound").trim()))))

			.then(Commands.literal("remove")
				.then(Commands.argument("sound", StringArgumentType.greedyString())
					.suggests((ctx, b) -> SharedSuggestionProvider.suggest(soundList(), b))
					.executes(ctx -> {
						String raw = StringArgumentType.getString(ctx, "sound").trim();
						List<String> entries = soundList();
						// Exact string match: "entity.sheep.step" and
						// "minecraft:entity.sheep.step" are different entries.
						if (!entries.remove(raw)) {
							return fail(ctx, "\"" + raw + "\" is not in silenceUs. Current entries: "
									+ soundList() + ". Nothing was changed.");
						}
						// entries comes from soundList, so blank entries already in the file are
						// dropped when it is written back.
						return save(ctx.getSource(), () -> g.silenceUs.set(entries),
								() -> "Removed \"" + raw + "\" from silenceUs (saved, effective immediately)");
					})))

			.then(Commands.literal("clear")
				.executes(ctx -> save(ctx.getSource(), () -> g.silenceUs.set(new ArrayList<>()),
						() -> "silenceUs cleared (saved, effective immediately)")))

			.then(Commands.argument("value", StringArgumentType.greedyString())
				.executes(ctx -> {
					String raw = StringArgumentType.getString(ctx, "value");
					// Duplicates go and first-seen order stays: "a, b ,a" gives [a, b]. A trailing
					// comma leaves an empty entry, which is rejected below.
					List<String> entries = new ArrayList<>(new LinkedHashSet<>(splitList(raw)));
					// Every entry is checked before anything is written; the first bad one aborts
					// the whole change.
					for (String entry : entries) {
						String problem = validateSound(entry);
						if (problem != null) {
							return fail(ctx, "Invalid sound \"" + entry + "\": " + problem + ". Nothing was changed.");
						}
					}
					return save(ctx.getSource(), () -> g.silenceUs.set(entries),
							() -> "silenceUs = " + entries + " (saved, effective immediately)");
				})));
	}

	/** Adds a single name; used by silenceUs add and listen mute. */
	private static int addSound(CommandContext<CommandSourceStack> ctx, String raw) {
		// Syntax is checked first; whether any sound has that name only adds a note and never
		// blocks the save.
		String problem = validateSound(raw);
		if (problem != null) {
			return fail(ctx, "Invalid sound \"" + raw + "\": " + problem + ". Nothing was changed.");
		}
		List<String> entries = soundList();
		// Same exact-match rule as remove: a bare path and its full id can both be stored.
		if (entries.contains(raw)) {
			return fail(ctx, "\"" + raw + "\" is already in silenceUs. Nothing was changed.");
		}
		entries.add(raw);

		// A name no registered sound event has is still saved, with a note.
		String note = registryNote(raw);
		return save(ctx.getSource(), () -> BWNCR_Config.GENERAL.silenceUs.set(entries),
				() -> "Added \"" + raw + "\" to silenceUs (saved, effective immediately)."
						+ note);
	}

	/**
	 * The reason a name is not usable, or null.
	 */
	static String validateSound(String s) {
		if (s.isEmpty()) return "it is empty";
		// Whitespace, commas and quotes are refused first, since the list is typed
		// comma-separated.
		if (s.chars().anyMatch(c -> Character.isWhitespace(c) || c == ',' || c == '"')) {
			return "it contains spaces, commas or quotes";
		}
		// With a colon it must parse as a namespaced id; without one only a path is checked, e.g.
		// entity.sheep.step passes and Entity.Sheep fails.
		if (s.contains(":")) {
			if (Identifier.tryParse(s) == null) return "it is not a valid namespaced id";
		} else if (!s.matches("[a-z0-9_./-]+")) {
			return "use lower-case letters, digits and _ . / - only";
		}
		return null;
	}

	/** A note for a name no registered sound event has right now; empty if one has it. */
	private static String registryNote(String raw) {
		boolean known = raw.contains(":")
				? BuiltInRegistries.SOUND_EVENT.containsKey(Identifier.tryParse(raw))
				: BuiltInRegistries.SOUND_EVENT.keySet().stream().anyMatch(id -> id.getPath().equals(raw));
		return known ? "" : " Note: no registered sound event has that name right now (is its mod installed?); the entry is saved anyway.";
	}

	private static CompletableFuture<Suggestions> suggestSounds(
			CommandContext<CommandSourceStack> ctx, SuggestionsBuilder builder) {
		return SharedSuggestionProvider.suggest(BuiltInRegistries.SOUND_EVENT.keySet().stream()
				.map(Identifier::getPath).distinct(), builder);
	}

	/** The raw entries, trimmed, for writing back. */
	private static List<String> splitList(String raw) {
		List<String> out = new ArrayList<>();
		// The -1 limit keeps trailing empty parts, so "a," yields ["a", ""] and validation rejects
		// it.
		for (String part : raw.split(",", -1)) {
			out.add(part.trim());
		}
		return out;
	}

	private static List<String> soundList() {
		List<String> entries = new ArrayList<>();
		for (String s : BWNCR_Config.GENERAL.silenceUs.get()) {
			// Null and blank entries in the file are skipped, so every list built from this lacks
			// them.
			if (s != null && !s.isBlank()) entries.add(s);
		}
		return entries;
	}

	/**
	 * Toggle "Event Listening", which shows the name of every sound sent to you.
	 *
	 * A player's state is per-player; the console has one of its own, written to the log.
	 */
	private static int listen(CommandSourceStack source) {
		if (source.getEntity() instanceof ServerPlayer player) {
			// A false from add means this player was already listening, so the call switches it
			// off.
			boolean on = ServerSilence.LISTENERS.add(player.getUUID());
			if (!on) {
				ServerSilence.LISTENERS.remove(player.getUUID());
			}
			// true also shows the message to other operators and logs it.
			source.sendSuccess(() -> Component.literal("Event Listening is now " + (on ? "on" : "off")), true);
			return on ? 1 : 0;
		}
		ServerSilence.consoleListening = !ServerSilence.consoleListening;
		boolean on = ServerSilence.consoleListening;
		source.sendSuccess(() -> Component.literal("Event Listening is now " + (on ? "on" : "off")
				+ " (sound names are written to the log)"), true);
		return on ? 1 : 0;
	}

	/** A refused change: say what was wrong. */
	private static int fail(CommandContext<CommandSourceStack> ctx, String message) {
		ctx.getSource().sendFailure(Component.literal(message));
		return 0;
	}

	/**
	 * Apply the change, write the config file and reload the live settings so it takes effect
	 * right away.
	 */
	private static int save(CommandSourceStack source, Runnable change, Supplier<String> message) {
		// Order matters: set, write the file, rebuild the live settings from the spec, then
		// broadcast, so clients get the new values.
		try {
			change.run();
			BWNCR_Config.spec.save();
			SilenceSettings.reload();
			ServerSilence.broadcastSettings(); // clients hear the new list without relogging
		} catch (RuntimeException e) {
			source.sendFailure(Component.literal("Could not change the config: " + e.getMessage()));
			return 0;
		}
		source.sendSuccess(() -> Component.literal(message.get()), true);
		return 1;
	}
}
