// Stand-in: Architectury's NetworkManager.
package dev.architectury.networking;

import java.util.*;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

/** Loopback between the stand-in server and each player's in-process client. */
public final class NetworkManager {
	private static final Map<class_2960, NetworkReceiver> S2C = new HashMap<>();
	private static final Map<class_2960, NetworkReceiver> C2S = new HashMap<>();
	public static void registerReceiver(Side side, class_2960 id, NetworkReceiver receiver) {
		(side == Side.S2C ? S2C : C2S).put(id, receiver);
	}
	/**
	 * Delivers the packet and prints it at once in-process, unlike a networked Architectury send.
	 */
	public static void sendToPlayer(class_3222 player, class_2960 id, class_2540 buf) {
		class_310 client = MinecraftServer.clientOf(player);
		System.out.println(player.method_5477().getString() + "'s client got " + id + " " + buf.written);
		NetworkReceiver receiver = S2C.get(id);
		if (receiver != null) receiver.receive(buf, new Context(client.select(player).field_1724));
	}
	public static void sendToServer(class_2960 id, class_2540 buf) {
		class_3222 player = MinecraftServer.playerOf(class_310.method_1551());
		C2S.get(id).receive(buf, new Context(player));
	}
	public enum Side {
		S2C, C2S
	}
	public interface NetworkReceiver {
		void receive(class_2540 buf, PacketContext context);
	}
	public interface PacketContext {
		class_1657 getPlayer();
		void queue(Runnable task);
	}
	private record Context(class_1657 getPlayer) implements PacketContext {
		/**
		 * Runs the task immediately, while Architectury queues it on the game thread.
		 */
		@Override
		public void queue(Runnable task) { task.run(); }
	}
}
