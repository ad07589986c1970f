// Stand-in: Minecraft's Entity: position, look, velocity, level, UUID, id, name and a tick.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_1297 {
	private static int nextId = 1;
	private int id = nextId++;
	private final class_1299<?> type;
	private final String name;
	private final UUID uuid;
	protected class_1937 world;
	private double x, y, z;
	private float yaw, pitch;
	private class_243 velocity = class_243.field_1353;
	public boolean removed;
	public class_1297(class_1299<?> type, class_1937 world, String name) {
		this.type = type;
		this.world = world;
		this.name = name;
		// Every entity takes the offline-player UUID of its name, so entities with equal names
		// share one UUID; Minecraft gives entities that are not players a random UUID.
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}
	/**
	 * Moves by velocity alone, with no collision or drag, unlike Minecraft's entity tick.
	 */
	public void method_5773() { method_33574(method_19538().method_1019(velocity)); }
	public class_1299<?> method_5864() { return type; }
	public class_2561 method_5477() { return class_2561.method_43470(name); }
	public UUID method_5667() { return uuid; }
	public int method_5628() { return id; }
	public void method_5838(int id) { this.id = id; }
	public boolean method_5805() { return !removed; }
	public class_1937 method_37908() { return world; }
	public double method_23317() { return x; }
	public double method_23318() { return y; }
	public double method_23321() { return z; }
	public class_243 method_19538() { return new class_243(x, y, z); }
	public void method_33574(class_243 pos) {
		x = pos.field_1352;
		y = pos.field_1351;
		z = pos.field_1350;
	}
	public float method_5751() { return 0; }
	public class_243 method_33571() { return new class_243(x, y + method_5751(), z); }
	public float method_36454() { return yaw; }
	public float method_36455() { return pitch; }
	public void method_36456(float yaw) { this.yaw = yaw; }
	public void method_36457(float pitch) { this.pitch = pitch; }
	public class_243 method_5720() {
		double p = Math.toRadians(pitch), w = Math.toRadians(-yaw);
		return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
	}
	public class_243 method_18798() { return velocity; }
	public void method_18799(class_243 velocity) { this.velocity = velocity; }
}
