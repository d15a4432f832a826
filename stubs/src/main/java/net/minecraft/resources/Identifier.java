package net.minecraft.resources;

/**
 * Stand-in for Minecraft's Identifier: namespace:path, the namespace minecraft when none is given.
 * A namespace takes [a-z0-9_.-], a path [a-z0-9_.-/].
 */
public record Identifier(String namespace, String path) {
	public Identifier {
		if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]*")) {
			// Throws IllegalArgumentException here, while Minecraft throws its own exception type.
			throw new IllegalArgumentException("Non [a-z0-9_.-] character in id " + namespace + ":" + path);
		}
	}

	public static Identifier fromNamespaceAndPath(String namespace, String path) {
		return new Identifier(namespace, path);
	}

	public static Identifier parse(String id) {
		int colon = id.indexOf(':');
		return colon < 0 ? new Identifier("minecraft", id)
				: new Identifier(colon == 0 ? "minecraft" : id.substring(0, colon), id.substring(colon + 1));
	}

	/** The id, or null when it is not a valid one. */
	public static Identifier tryParse(String id) {
		try {
			return parse(id);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public String getNamespace() {
		return namespace;
	}

	public String getPath() {
		return path;
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}
}
