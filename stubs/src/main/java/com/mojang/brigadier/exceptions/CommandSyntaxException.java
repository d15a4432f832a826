package com.mojang.brigadier.exceptions;

/** Stand-in for Brigadier's CommandSyntaxException: typed input that does not parse. */
public class CommandSyntaxException extends Exception {
	/**
	 * Brigadier builds this from an exception type and message, not a plain string.
	 */
	public CommandSyntaxException(String message) {
		super(message);
	}
}
