/*
 * Carries a clash's start or end to the client as two entity ids and a flag.
 */
package net.evrarex.tscompat.network;

import net.evrarex.tscompat.TSCompat;
import net.minecraft.*;

/** A barrage clash between two fighters (entity ids) began or ended. */
public record ClashPacket(int first, int second, boolean active) implements TSNetwork.Packet {
	public static final class_2960 ID = TSCompat.id("clash");

	public static ClashPacket read(class_2540 buf) {
		return new ClashPacket(buf.readInt(), buf.readInt(), buf.readBoolean());
	}

	@Override
	public class_2960 id() {
		return ID;
	}

	@Override
	public void write(class_2540 buf) {
		// The written order, two ints then a boolean, must match read.
		buf.writeInt(first).writeInt(second).writeBoolean(active);
	}
}
