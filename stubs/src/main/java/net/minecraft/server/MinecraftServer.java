package net.minecraft.server;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.server.players.PlayerList;

/** Stand-in for Minecraft's server: its players, and the tasks queued for its thread, run by runTasks. */
public class MinecraftServer {
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
	private final PlayerList playerList = new PlayerList();

	public void execute(Runnable task) {
		// Always queued, even from the server thread, where Minecraft runs a task at once.
		tasks.add(task);
	}

	/** The server thread's turn: runs what was queued. */
	public void runTasks() {
		for (Runnable task; (task = tasks.poll()) != null; ) task.run();
	}

	public PlayerList getPlayerList() {
		return playerList;
	}
}
