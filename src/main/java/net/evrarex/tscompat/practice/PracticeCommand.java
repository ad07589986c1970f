/*
 * Adds a /tspractice command that reports to the player running it their current Stand's use
 * count, next time-stop share and whether Joestar Blood is still needed.
 */
package net.evrarex.tscompat.practice;

import dev.architectury.event.events.common.CommandRegistrationEvent;

import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

/** /tspractice: the player's practice with their current Stand. */
public final class PracticeCommand {
	public static void register() {
		CommandRegistrationEvent.EVENT.register((dispatcher, registry, selection) -> dispatcher.register(
				class_2170.method_9247("tspractice").executes(context -> {
					class_3222 player = context.getSource().method_44023();
					// A non-player source gets no reply and a result of 0.
					if (player == null) return 0;
					String message = describe(player);
					context.getSource().method_9226(() -> class_2561.method_43470(message), false);
					return 1;
				})));
	}

	private static String describe(class_3222 player) {
		String stand = PracticeHandler.practisingStand(player);
		if (stand == null) return "Your Stand's time stop does not grow with practice.";
		MinecraftServer server = ((class_3218) player.method_37908()).method_8503();
		// With a start share of 0.4, 10 uses to master and 4 uses, the share is 0.4 + 0.6 * 4 / 10
		// = 0.64, shown as 64%.
		return String.format("%s: %d uses, next time stop %d%% of the full duration%s", stand,
				PracticeHandler.uses(server, player, stand),
				Math.round(PracticeHandler.share(server, player, stand) * 100),
				PracticeHandler.needsJoestarBlood(server, player, stand) ? ", Joestar Blood still needed" : "");
	}

	private PracticeCommand() {
	}
}
