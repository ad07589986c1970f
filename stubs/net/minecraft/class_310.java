// Stand-in: Minecraft's MinecraftClient: one in-process client for each player.
package net.minecraft;

public class class_310 {
	private static class_310 current;
	public final class_638 field_1687;
	public final class_746 field_1724;
	public final class_327 field_1772 = new class_327();
	public final class_329 field_1705 = new class_329(this);
	public final class_4184 camera = new class_4184();
	public class_310(class_3222 player) {
		field_1687 = new class_638(player.method_37908());
		field_1724 = new class_746(field_1687, player.method_5477().getString());
		field_1724.method_5838(player.method_5628());
	}
	public static class_310 method_1551() { return current; }
	/** Makes this the running client and copies its player's state from the server. */
	public class_310 select(class_3222 player) {
		current = this;
		field_1724.method_33574(player.method_19538());
		field_1724.method_36456(player.method_36454());
		field_1724.method_36457(player.method_36455());
		field_1724.method_6122(class_1268.field_5808, player.method_5998(class_1268.field_5808));
		return this;
	}
}
