package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Brigadier's CommandDispatcher: parses typed commands against the registered tree.
 * Words are split on spaces; a literal child that matches is taken before any argument child, and
 * a node whose requirement the source fails is hidden from it.
 */
public class CommandDispatcher<S> {
	private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

	/**
	 * Brigadier's register builds the tree and returns a LiteralCommandNode; this stub returns the
	 * builder.
	 */
	public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
		root.then(command);
		return command;
	}

	/** The command that the input names, with its arguments, ready to run. */
	public CommandContext<S> parse(String input, S source) throws CommandSyntaxException {
		Map<String, Object> arguments = new HashMap<>();
		ArgumentBuilder<S, ?> node = parse(root, input, source, arguments);
		// Brigadier's parse does not throw: it returns ParseResults, and the unknown-command error
		// comes from execute.
		if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
		return new CommandContext<>(source, arguments, node.getCommand());
	}

	/**
	 * Brigadier has no execute for a CommandContext; its forms take ParseResults or text.
	 */
	public int execute(CommandContext<S> context) {
		return context.getCommand().run(context);
	}

	private ArgumentBuilder<S, ?> parse(ArgumentBuilder<S, ?> node, String rest, S source,
			Map<String, Object> arguments) throws CommandSyntaxException {
		if (rest.isEmpty()) return node;
		int space = rest.indexOf(' ');
		String word = space < 0 ? rest : rest.substring(0, space);
		String after = space < 0 ? "" : rest.substring(space + 1);
		for (ArgumentBuilder<S, ?> child : node.getChildren()) {
			if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(word)
					&& child.getRequirement().test(source)) {
				return parse(child, after, source, arguments);
			}
		}
		CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command at '" + rest + "'");
		for (ArgumentBuilder<S, ?> child : node.getChildren()) {
			if (child instanceof RequiredArgumentBuilder<?, ?> argument && child.getRequirement().test(source)) {
				boolean greedy = argument.getType().greedy();
				try {
					Map<String, Object> tried = new HashMap<>(arguments);
					tried.put(argument.getName(), argument.getType().parse(greedy ? rest : word));
					ArgumentBuilder<S, ?> found = parse(child, greedy ? "" : after, source, tried);
					arguments.putAll(tried);
					return found;
				} catch (CommandSyntaxException e) {
					error = e;
				}
			}
		}
		throw error;
	}

	/** The completions for the last, partly typed word of the input (for a greedy argument, its whole text). */
	public List<String> getCompletionSuggestions(String input, S source) {
		// Brigadier returns a future of Suggestions with ranges; this returns plain strings,
		// duplicates dropped in first-seen order.
		Set<String> out = new LinkedHashSet<>();
		suggest(root, input, source, new HashMap<>(), out);
		return List.copyOf(out);
	}

	private void suggest(ArgumentBuilder<S, ?> node, String rest, S source, Map<String, Object> arguments, Set<String> out) {
		int space = rest.indexOf(' ');
		String word = space < 0 ? rest : rest.substring(0, space);
		for (ArgumentBuilder<S, ?> child : node.getChildren()) {
			if (!child.getRequirement().test(source)) continue;
			if (child instanceof LiteralArgumentBuilder<?> literal) {
				if (space < 0 && literal.getLiteral().startsWith(word)) out.add(literal.getLiteral());
				if (space >= 0 && literal.getLiteral().equals(word)) suggest(child, rest.substring(space + 1), source, arguments, out);
			} else if (child instanceof RequiredArgumentBuilder<?, ?> argument) {
				if (space < 0 || argument.getType().greedy()) {
					@SuppressWarnings("unchecked")
					SuggestionProvider<S> provider = (SuggestionProvider<S>) argument.getSuggestionsProvider();
					if (provider != null) {
						out.addAll(provider.getSuggestions(
								new CommandContext<>(source, arguments, null), new SuggestionsBuilder(rest)).join().getList());
					}
				} else {
					try {
						Map<String, Object> tried = new HashMap<>(arguments);
						tried.put(argument.getName(), argument.getType().parse(word));
						suggest(child, rest.substring(space + 1), source, tried, out);
					} catch (CommandSyntaxException ignored) {
						// no completions below an argument that does not parse
					}
				}
			}
		}
	}
}
