// Stand-in: Minecraft's PacketByteBuf: encodes into a netty buffer and keeps what was written, for printing.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import java.util.*;

public class class_2540 {
	private final ByteBuf buf;
	public final List<Object> written = new ArrayList<>();
	public class_2540(ByteBuf buf) { this.buf = buf; }
	public class_2540 writeInt(int value) {
		buf.writeInt(value);
		written.add(value);
		return this;
	}
	public int readInt() { return buf.readInt(); }
	public class_2540 writeBoolean(boolean value) {
		buf.writeBoolean(value);
		written.add(value);
		return this;
	}
	public boolean readBoolean() { return buf.readBoolean(); }
}
