// Stand-in: Architectury's PlayerEvent.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import net.minecraft.class_3222;

public interface PlayerEvent {
	/**
	 * Built directly here, where Architectury creates its events through EventFactory.
	 */
	Event<PlayerJoin> PLAYER_JOIN = new Event<>(PlayerJoin.class);
	Event<PlayerQuit> PLAYER_QUIT = new Event<>(PlayerQuit.class);
	interface PlayerJoin {
		void join(class_3222 player);
	}
	interface PlayerQuit {
		void quit(class_3222 player);
	}
}
