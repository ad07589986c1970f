// Stand-in: Minecraft's MinecraftServer: one world, its players and their in-process clients, and the tick.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.event.events.common.TickEvent;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.arna.jcraft.common.tickable.Timestops;
import net.minecraft.*;

/**
 * Each tick drains queued tasks, ticks time stops and the single world, then fires server and
 * client post-tick events.
 */
public class MinecraftServer {
	private static final Map<class_3222, class_310> CLIENTS = new LinkedHashMap<>();
	private final Path worldDir;
	private final class_3218 overworld = new class_3218(this);
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
	public final CommandDispatcher<class_2168> commands = new CommandDispatcher<>();
	public MinecraftServer(Path worldDir) { this.worldDir = worldDir; }
	public static class_310 clientOf(class_3222 player) { return CLIENTS.get(player); }
	public static class_3222 playerOf(class_310 client) {
		return CLIENTS.entrySet().stream().filter(e -> e.getValue() == client).findFirst().orElseThrow().getKey();
	}
	public Path method_27050(class_5218 path) { return worldDir.resolve(path.path()).normalize(); }
	public class_3218 method_30002() { return overworld; }
	/**
	 * A new list snapshot each call, unlike Minecraft's single shared player manager.
	 */
	public class_3324 method_3760() { return new class_3324(List.copyOf(CLIENTS.keySet())); }
	public void execute(Runnable task) { tasks.add(task); }
	public void runTasks() { for (Runnable task; (task = tasks.poll()) != null; ) task.run(); }
	public class_3222 addPlayer(String name) {
		class_3222 player = new class_3222(overworld, name);
		overworld.entities.add(player);
		CLIENTS.put(player, new class_310(player));
		return player;
	}
	public void removePlayer(class_3222 player) {
		CLIENTS.remove(player);
		player.removed = true;
		overworld.entities.removeIf(e -> e.removed);
	}
	public void tick() {
		runTasks();
		Timestops.tick(List.of(overworld));
		overworld.method_18765(() -> true);
		TickEvent.SERVER_POST.invoker().tick(this);
		ClientTickEvent.CLIENT_POST.invoker().tick(class_310.method_1551());
	}
}
