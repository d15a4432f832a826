package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

/**
 * Stand-in for Minecraft's CommandSourceStack: who runs a command (the console at level 4, or a
 * player at its op level); feedback is printed under the source's label, e.g. [chat] or [console].
 */
public class CommandSourceStack {
	private final String label;
	private final int permissionLevel;
	private final LivingEntity entity;

	public CommandSourceStack(String label, int permissionLevel, LivingEntity entity) {
		this.label = label;
		this.permissionLevel = permissionLevel;
		this.entity = entity;
	}

	public boolean hasPermission(int level) {
		return permissionLevel >= level;
	}

	/** The player, or null at the console. */
	public LivingEntity getEntity() {
		return entity;
	}

	/** Shown to the source, broadcast or not. */
	public void sendSuccess(Supplier<Component> message, boolean broadcast) {
		// The broadcast flag is ignored here, while Minecraft also tells ops when it is true.
		System.out.println("[" + label + "] " + message.get().getString());
	}

	public void sendFailure(Component message) {
		System.out.println("[" + label + "] (error) " + message.getString());
	}
}
