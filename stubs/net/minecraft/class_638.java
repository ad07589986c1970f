// Stand-in: Minecraft's ClientWorld: a client's view of the server world.
package net.minecraft;

public class class_638 extends class_1937 {
	private final class_1937 server;
	public class_638(class_1937 server) { this.server = server; }
	@Override
	public boolean method_8608() { return true; }
	@Override
	public long method_8510() { return server.method_8510(); }
	@Override
	public class_1297 method_8469(int id) { return server.method_8469(id); }
}
