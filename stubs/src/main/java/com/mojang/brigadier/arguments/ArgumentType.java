package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for Brigadier's ArgumentType: turns the typed text of one argument into its value. */
public interface ArgumentType<T> {
	/** The value of the text: one word, or the rest of the line when greedy. */
	T parse(String text) throws CommandSyntaxException;

	/**
	 * Brigadier's ArgumentType has no greedy flag and parses from a StringReader.
	 */
	default boolean greedy() {
		return false;
	}
}
