package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for Brigadier's BoolArgumentType: only true or false. */
public final class BoolArgumentType implements ArgumentType<Boolean> {
	public static BoolArgumentType bool() {
		return new BoolArgumentType();
	}

	public static boolean getBool(CommandContext<?> context, String name) {
		return context.getArgument(name, Boolean.class);
	}

	@Override
	public Boolean parse(String text) throws CommandSyntaxException {
		// Brigadier also accepts a quoted true or false; only bare words pass here.
		if (text.equals("true") || text.equals("false")) return Boolean.valueOf(text);
		throw new CommandSyntaxException("Invalid boolean, expected true or false but found '" + text + "'");
	}
}
