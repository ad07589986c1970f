/*
 * Keeps client copies of server state and feeds them to the HUD and camera mixins. register
 * installs three packet receivers, each queuing its update onto the client thread. It also adds a
 * tick handler that counts counter windows down and a right-click handler that asks the server for
 * a grab. countdown serves InGameHudMixin and clashCenter serves CameraMixin; both return null
 * when there is nothing to show, which makes the mixins leave vanilla rendering alone.
 */
package net.evrarex.tscompat.client;

import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.event.events.common.InteractionEvent;
import dev.architectury.networking.NetworkManager;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import net.arna.jcraft.common.tickable.Timestops;
import net.arna.jcraft.common.util.DimensionData;
import net.evrarex.tscompat.TimeStopHelper;
import net.evrarex.tscompat.network.*;
import net.minecraft.*;

import org.jetbrains.annotations.Nullable;

/** Client side: the server's packets, the counter windows, the grab click and the clash camera. */
public final class ClientEvents {
	/**
	 * Entity id to remaining counter-window ticks, set from CounterWindowPacket and counted down
	 * locally.
	 */
	private static final Map<Integer, Integer> COUNTER_WINDOWS = new ConcurrentHashMap<>();
	@Nullable
	private static volatile ClashPacket clash;

	public static void register() {
		NetworkManager.registerReceiver(NetworkManager.Side.S2C, ServerSettingsPacket.ID, (buf, context) -> {
			ServerSettingsPacket packet = ServerSettingsPacket.read(buf);
			context.queue(() -> ServerSettingsPacket.onClient = packet);
		});
		NetworkManager.registerReceiver(NetworkManager.Side.S2C, CounterWindowPacket.ID, (buf, context) -> {
			CounterWindowPacket packet = CounterWindowPacket.read(buf);
			context.queue(() -> {
				// A positive tick count opens or renews the window; zero or less closes it at
				// once.
				if (packet.ticks() > 0) COUNTER_WINDOWS.put(packet.entityId(), packet.ticks());
				else COUNTER_WINDOWS.remove(packet.entityId());
			});
		});
		NetworkManager.registerReceiver(NetworkManager.Side.S2C, ClashPacket.ID, (buf, context) -> {
			ClashPacket packet = ClashPacket.read(buf);
			// Only one clash is tracked: any end packet clears it, whatever ids it carries.
			context.queue(() -> clash = packet.active() ? packet : null);
		});
		ClientTickEvent.CLIENT_POST.register(client -> {
			// Each window loses one tick per client tick and is dropped on reaching zero, e.g. a
			// 3-tick window disappears after three ticks.
			COUNTER_WINDOWS.replaceAll((id, ticks) -> ticks - 1);
			COUNTER_WINDOWS.values().removeIf(ticks -> ticks <= 0);
		});
		InteractionEvent.CLIENT_RIGHT_CLICK_AIR.register((player, hand) -> {
			// The grab is only requested with an empty hand, when the server's settings allow
			// grabbing and the player owns a running time stop; the server checks again in
			// GrabManager.
			if (player.method_5998(hand).method_7960() && ServerSettingsPacket.onClient.grabEnabled()
					&& TimeStopHelper.hasOwnActiveTimestop(player)) {
				TSNetwork.sendGrabToServer();
			}
		});
	}

	@Nullable
	public static String countdown(class_1657 player) {
		if (!TSClientConfig.xpBarTimer()) return null;
		DimensionData timestop = Timestops.getTimestop(player);
		// A running time stop's timer takes precedence over a counter window.
		int ticks = timestop != null && timestop.getTimer() > 0 ? timestop.getTimer()
				: COUNTER_WINDOWS.getOrDefault(player.method_5628(), 0);
		// Ticks become seconds with one decimal under the root locale, so 30 ticks shows as 1.5.
		return ticks > 0 ? String.format(Locale.ROOT, "%.1f", ticks / 20.0) : null;
	}

	@Nullable
	public static class_243 clashCenter(class_1297 self) {
		ClashPacket current = clash;
		// Only the two fighters get the orbit camera, and only with the clashCamera client setting
		// on.
		if (current == null || !TSClientConfig.clashCamera()
				|| (self.method_5628() != current.first() && self.method_5628() != current.second())) return null;
		class_1297 first = self.method_37908().method_8469(current.first());
		class_1297 second = self.method_37908().method_8469(current.second());
		// Either fighter may not be loaded on this client, in which case the camera is left alone.
		if (first == null || second == null) return null;
		return first.method_19538().method_1019(second.method_19538()).method_1021(0.5);
	}

	private ClientEvents() {
	}
}
