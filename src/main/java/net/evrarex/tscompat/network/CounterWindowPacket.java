package net.evrarex.tscompat.network;

import net.evrarex.tscompat.TSCompat;
import net.minecraft.*;

/** An entity's counter window: the ticks it stays open; 0 closes it. */
public record CounterWindowPacket(int entityId, int ticks) implements TSNetwork.Packet {
	public static final class_2960 ID = TSCompat.id("counter_window");

	public static CounterWindowPacket read(class_2540 buf) {
		return new CounterWindowPacket(buf.readInt(), buf.readInt());
	}

	@Override
	public class_2960 id() {
		return ID;
	}

	@Override
	public void write(class_2540 buf) {
		buf.writeInt(entityId).writeInt(ticks);
	}
}
