// Stand-in: Minecraft's dedicated server start: loads the mod, starts a world and reads one command a line.
package net.minecraft.server;

import com.google.gson.*;
import dev.architectury.event.events.common.*;
import dev.architectury.platform.Platform;
import dev.architectury.registry.registries.DeferredRegister;
import java.io.*;
import java.nio.file.*;
import net.arna.jcraft.api.attack.enums.MoveInputType;
import net.arna.jcraft.api.registry.JStatusRegistry;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.config.JServerConfig;
import net.arna.jcraft.common.network.c2s.PlayerInputPacket;
import net.arna.jcraft.common.tickable.Timestops;
import net.arna.jcraft.common.util.JUtils;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.fabricmc.api.*;
import net.minecraft.*;

public final class Main {
	private static MinecraftServer server;
	/**
	 * Unlike Minecraft's dedicated server, which ticks on its own clock about twenty times a
	 * second and reads ordinary server commands from the console, this start runs the main and
	 * client entrypoints itself in one process. It then moves the world forward only when a tick
	 * line arrives, and treats every other line as a scripted action such as join, press or click.
	 */
	public static void main(String[] args) throws Exception {
		Platform.gameDir = Path.of(args.length > 0 ? args[0] : "run");
		JsonObject entrypoints = JsonParser.parseReader(new InputStreamReader(ClassLoader.getSystemResourceAsStream("fabric.mod.json")))
				.getAsJsonObject().getAsJsonObject("entrypoints");
		for (JsonElement e : entrypoints.getAsJsonArray("main")) ((ModInitializer) Class.forName(e.getAsString()).getConstructor().newInstance()).onInitialize();
		for (JsonElement e : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) Class.forName(e.getAsString()).getConstructor().newInstance()).onInitializeClient();
		server = new MinecraftServer(Files.createDirectories(Platform.gameDir.resolve("world")));
		JServerConfig.load(server);
		CommandRegistrationEvent.EVENT.invoker().register(server.commands, null, class_2170.class_5364.field_25419);
		LifecycleEvent.SERVER_STARTED.invoker().stateChanged(server);
		System.out.println("server started in " + Platform.gameDir);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
			server.runTasks();
			try {
				if (!line.isBlank() && !line.startsWith("#")) run(line.trim().split("\\s+", 3));
			} catch (RuntimeException e) {
				System.out.println("error: " + e);
			}
		}
		LifecycleEvent.SERVER_STOPPED.invoker().stateChanged(server);
		System.out.println("server stopped");
		server.method_30002().entities.forEach(Main::print);
		System.exit(0);
	}
	private static void run(String[] a) {
		class_3218 world = server.method_30002();
		class_1297 e = a[0].matches("join|mob|arrow|tick|state") ? null : world.entities.stream()
				.filter(x -> x.method_5477().getString().equals(a[1])).findFirst().orElseThrow(() -> new IllegalArgumentException("no " + a[1]));
		// Each player has its own client in this process, and it is selected before the command
		// runs so that client-side events see that player's current position, look and held item;
		// Minecraft runs its clients as separate programs.
		class_310 client = e instanceof class_3222 p ? MinecraftServer.clientOf(p).select(p) : null;
		switch (a[0]) {
			case "join" -> {
				class_3222 player = server.addPlayer(a[1]);
				if (a.length > 2) StandEntity.create(a[2], player);
				System.out.println(a[1] + " joined");
				PlayerEvent.PLAYER_JOIN.invoker().join(player);
			}
			case "mob" -> {
				class_1309 mob = new class_1309(new class_1299<>("minecraft:zombie"), world, a[1]);
				world.entities.add(mob);
				StandEntity.create(a[2], mob);
			}
			case "arrow" -> {
				class_1676 arrow = new class_1676(world, a[1]);
				arrow.method_18799(new class_243(0, 0, 1));
				world.entities.add(arrow);
			}
			case "pos" -> e.method_33574(vec(a[2]));
			case "look" -> {
				class_243 dir = vec(a[2]).method_1020(e.method_33571()).method_1029();
				e.method_36456((float) Math.toDegrees(-Math.atan2(dir.field_1352, dir.field_1350)));
				e.method_36457((float) Math.toDegrees(-Math.asin(dir.field_1351)));
				if (e instanceof class_1676) e.method_18799(dir.method_1021(e.method_18798().method_1033()));
			}
			case "press" -> System.out.println(a[1] + " pressed " + a[2] + ": " + (PlayerInputPacket.handleMoveInput(server, (class_3222) e,
					MoveInputType.valueOf(a[2].toUpperCase())).join() ? "handled" : "refused"));
			case "effect" -> ((class_1309) e).method_6092(new class_1293(JStatusRegistry.DAZED.get(), Integer.parseInt(a[2].split(" ")[1])));
			case "tick" -> {
				for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) server.tick();
			}
			case "click" -> {
				if (client.field_1724.method_5998(class_1268.field_5808).method_7960())
					InteractionEvent.CLIENT_RIGHT_CLICK_AIR.invoker().click(client.field_1724, class_1268.field_5808);
			}
			case "drink" -> {
				class_1792 item = (class_1792) DeferredRegister.ENTRIES.get(new class_2960("jcraft_tscompat:joestar_blood"));
				class_1799 stack = item.method_7861(new class_1799(item, 1), world, (class_1309) e);
				((class_1309) e).method_6122(class_1268.field_5808, stack);
				System.out.println(a[1] + " drank Joestar Blood, " + stack.method_7947() + " left");
			}
			case "cmd" -> server.commands.execute(a[2], ((class_3222) e).method_5671());
			case "hud" -> {
				class_332 context = new class_332();
				client.field_1705.method_1753(context, 1F);
				System.out.println(a[1] + "'s HUD: " + String.join(", ", context.drawn));
			}
			case "camera" -> {
				client.camera.method_19321(client.field_1687, client.field_1724, false, false, 1F);
				System.out.println(a[1] + "'s camera: " + (client.camera.method_19333() ? "third" : "first") + " person at "
						+ client.camera.method_19326());
			}
			case "state" -> {
				Timestops.all().forEach(t -> System.out.println("time stop by " + t.getUser().method_5477().getString() + " timer=" + t.getTimer()));
				world.entities.stream().filter(x -> a.length < 2 || x.method_5477().getString().equals(a[1])).forEach(Main::print);
			}
			case "quit" -> {
				PlayerEvent.PLAYER_QUIT.invoker().quit((class_3222) e);
				StandEntity<?, ?> stand = JUtils.getStand((class_1309) e);
				if (stand != null) stand.removed = true;
				server.removePlayer((class_3222) e);
				System.out.println(a[1] + " left");
			}
			default -> System.out.println("unknown command " + a[0]);
		}
	}
	private static void print(class_1297 e) {
		StringBuilder s = new StringBuilder(e.method_5477().getString()).append(": pos=").append(e.method_19538())
				.append(" frozen=").append(JComponentPlatformUtils.getTimeStopData(e).get().getTicks());
		if (e instanceof class_1676) s.append(" velocity=").append(e.method_18798());
		if (e instanceof class_1309 living) {
			s.append(String.format(" speed=%.3f", living.method_5996(class_5134.field_23719).method_6194()));
			living.effects.values().forEach(x -> s.append(" effect=").append(x.method_5579().id()).append(':').append(x.method_5584()));
		}
		if (e instanceof StandEntity<?, ?> stand) s.append(" move=").append(stand.getCurrentMove() == null ? null : stand.getCurrentMove().getClass().getSimpleName());
		else if (e instanceof class_1309) s.append(" cooldowns=").append(JComponentPlatformUtils.getCooldowns(e));
		System.out.println(s);
	}
	private static class_243 vec(String xyz) {
		String[] p = xyz.split("\\s+");
		return new class_243(Double.parseDouble(p[0]), Double.parseDouble(p[1]), Double.parseDouble(p[2]));
	}
}
