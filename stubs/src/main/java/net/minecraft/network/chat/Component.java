package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;

/**
 * Stand-in for Minecraft's Component (and MutableComponent): literal or translated text with
 * appended parts. A translation key is looked up in LANGUAGE, which the host fills from the mod's
 * assets/<modid>/lang/en_us.json; an unknown key shows as itself.
 */
public class Component {
	public static final Map<String, String> LANGUAGE = new HashMap<>();

	private final String text;
	private final boolean translate;
	private final List<Component> siblings = new ArrayList<>();

	private Component(String text, boolean translate) {
		this.text = text;
		this.translate = translate;
	}

	public static Component literal(String text) {
		return new Component(text, false);
	}

	public static Component translatable(String key) {
		return new Component(key, true);
	}

	public Component append(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	/** Colours are not shown where the text is printed. */
	public Component withStyle(ChatFormatting format) {
		return this;
	}

	public String getString() {
		StringBuilder out = new StringBuilder(translate ? LANGUAGE.getOrDefault(text, text) : text);
		siblings.forEach(sibling -> out.append(sibling.getString()));
		return out.toString();
	}
}
