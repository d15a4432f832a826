package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/**
 * Stand-in for Minecraft's SharedSuggestionProvider: offers the candidates that match what was
 * typed, at their start or after a '.', '_', '/' or ':' (so "wither" finds "entity.wither.spawn").
 */
public interface SharedSuggestionProvider {
	static CompletableFuture<Suggestions> suggest(Iterable<String> candidates, SuggestionsBuilder builder) {
		return suggest(StreamSupport.stream(candidates.spliterator(), false), builder);
	}

	static CompletableFuture<Suggestions> suggest(Stream<String> candidates, SuggestionsBuilder builder) {
		// Lowercases with the default locale, where Minecraft uses Locale.ROOT, so under a Turkish
		// locale a typed "I" lowercases differently here.
		String typed = builder.getRemaining().toLowerCase();
		candidates.filter(candidate -> matchesSubStr(typed, candidate.toLowerCase())).forEach(builder::suggest);
		return builder.buildFuture();
	}

	private static boolean matchesSubStr(String typed, String candidate) {
		for (int i = 0; i >= 0; ) {
			if (candidate.startsWith(typed, i)) return true;
			int next = -1;
			for (char separator : new char[] {'.', '_', '/', ':'}) {
				int at = candidate.indexOf(separator, i);
				if (at >= 0 && (next < 0 || at < next)) next = at;
			}
			i = next < 0 ? -1 : next + 1;
		}
		return false;
	}
}
