// Stand-in: JCraft's JServerConfig: loads the world's jcraft.json, or the global default, into the options.
package net.arna.jcraft.common.config;

import com.google.gson.*;
import java.io.*;
import java.nio.file.*;
import net.arna.jcraft.api.serverconfig.*;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public final class JServerConfig {
	public static final IntOption TW_DURATION = new IntOption(new class_2960("jcraft:tw_time_stop_duration"), 100);
	public static final IntOption SPTW_DURATION = new IntOption(new class_2960("jcraft:sptw_time_stop_duration"), 60);
	public static final IntOption TWOH_DURATION = new IntOption(new class_2960("jcraft:twoh_time_stop_duration"), 140);
	public static final Path GLOBAL_DEFAULT = Path.of("config", "jcraft", "global_default.json");
	public static void load(MinecraftServer server) {
		Path file = server.method_27050(class_5218.field_24188).resolve("jcraft.json");
		if (!Files.exists(file)) file = GLOBAL_DEFAULT;
		if (!Files.exists(file)) return;
		try (Reader reader = Files.newBufferedReader(file)) {
			JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
			json.entrySet().forEach(e -> {
				ConfigOption option = ConfigOption.getOption(new class_2960(e.getKey()));
				if (option != null) option.read(e.getValue());
			});
		} catch (IOException e) { throw new IllegalStateException(e); }
	}
}
