// Stand-in: Architectury's InteractionEvent.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import net.minecraft.*;

public interface InteractionEvent {
	/**
	 * Built directly here, where Architectury creates its events through EventFactory.
	 */
	Event<ClientRightClickAir> CLIENT_RIGHT_CLICK_AIR = new Event<>(ClientRightClickAir.class);
	interface ClientRightClickAir {
		void click(class_1657 player, class_1268 hand);
	}
}
