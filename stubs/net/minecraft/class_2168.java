// Stand-in: Minecraft's ServerCommandSource.
package net.minecraft;

import java.util.function.Supplier;

public class class_2168 {
	private final class_3222 player;
	public class_2168(class_3222 player) { this.player = player; }
	public class_3222 method_44023() { return player; }
	/**
	 * Prints all feedback and ignores broadcastToOps.
	 */
	public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
		System.out.println("[" + player.method_5477().getString() + "] " + feedback.get().getString());
	}
}
