// Stand-in: Minecraft's ServerWorld: ticks its entities, frozen ones left still.
package net.minecraft;

import java.util.*;
import java.util.function.BooleanSupplier;

import net.arna.jcraft.common.tickable.Timestops;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
	private final MinecraftServer server;
	public class_3218(MinecraftServer server) { this.server = server; }
	@Override
	public boolean method_8608() { return false; }
	public MinecraftServer method_8503() { return server; }
	public void method_18765(BooleanSupplier shouldKeepTicking) {
		time++;
		for (class_1297 entity : new ArrayList<>(entities)) {
			// Skips frozen and removed entities; Minecraft's world tick has no time-stop check.
			if (!entity.removed && !Timestops.isFrozen(entity)) entity.method_5773();
		}
	}
	public List<class_3222> method_18456() {
		return entities.stream().filter(e -> e instanceof class_3222).map(e -> (class_3222) e).toList();
	}
}
