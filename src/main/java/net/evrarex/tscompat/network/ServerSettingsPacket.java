/*
 * Sends the server's grab setting to the client.
 */
package net.evrarex.tscompat.network;

import net.evrarex.tscompat.*;
import net.minecraft.*;

/** The server's settings that client code reads. */
public record ServerSettingsPacket(boolean grabEnabled) implements TSNetwork.Packet {
	public static final class_2960 ID = TSCompat.id("server_settings");
	/**
	 * The client's last received copy; grabbing counts as off until the server sends one.
	 */
	public static volatile ServerSettingsPacket onClient = new ServerSettingsPacket(false);

	public static ServerSettingsPacket fromConfig() {
		// Built on the server from the current TSConfig.
		return new ServerSettingsPacket(TSConfig.grabEnabled());
	}

	public static ServerSettingsPacket read(class_2540 buf) {
		return new ServerSettingsPacket(buf.readBoolean());
	}

	@Override
	public class_2960 id() {
		return ID;
	}

	@Override
	public void write(class_2540 buf) {
		buf.writeBoolean(grabEnabled);
	}
}
