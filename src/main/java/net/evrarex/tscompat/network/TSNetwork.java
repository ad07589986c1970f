/*
 * Encodes each packet into a fresh buffer and sends it. register adds the only client-to-server
 * receiver, the grab request, whose payload is empty so its id alone carries the request.
 */
package net.evrarex.tscompat.network;

import dev.architectury.networking.NetworkManager;

import io.netty.buffer.Unpooled;

import net.evrarex.tscompat.TSCompat;
import net.evrarex.tscompat.grab.GrabManager;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

/** The mod's packets; the client registers the receivers of its own. */
public final class TSNetwork {
	public static final class_2960 GRAB = TSCompat.id("grab");

	public interface Packet {
		class_2960 id();

		void write(class_2540 buf);
	}

	public static void register() {
		// The handler runs on the main thread, where the sender is taken to be a server player.
		NetworkManager.registerReceiver(NetworkManager.Side.C2S, GRAB,
				(buf, context) -> context.queue(() -> GrabManager.onClick((class_3222) context.getPlayer())));
	}

	public static void sendTo(class_3222 player, Packet packet) {
		NetworkManager.sendToPlayer(player, packet.id(), encode(packet));
	}

	public static void sendToAll(MinecraftServer server, Packet packet) {
		// Every player on the server's player list.
		server.method_3760().method_14571().forEach(player -> sendTo(player, packet));
	}

	public static void sendToTrackingAndSelf(class_1297 entity, Packet packet) {
		if (entity.method_37908() instanceof class_3218 level) {
			// Sends to every player in the entity's server level, and to none when the entity is
			// in a client world.
			level.method_18456().forEach(player -> sendTo(player, packet));
		}
	}

	public static void sendGrabToServer() {
		NetworkManager.sendToServer(GRAB, new class_2540(Unpooled.buffer()));
	}

	private static class_2540 encode(Packet packet) {
		class_2540 buf = new class_2540(Unpooled.buffer());
		packet.write(buf);
		return buf;
	}

	private TSNetwork() {
	}
}
