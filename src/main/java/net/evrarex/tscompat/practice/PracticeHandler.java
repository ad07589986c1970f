/*
 * Scales each new player time stop by how often that player has used the same Stand, keeping the
 * counts in a JSON file in the world's save folder. tick scans JCraft's running time stops for
 * ones not seen before, shortens each to the player's current share, counts the use and saves.
 * Progress is loaded per player on first access and cached in PLAYERS until forget. save merges
 * the cache over the stored file, so entries of players not cached stay as they were.
 */
package net.evrarex.tscompat.practice;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dev.architectury.platform.Platform;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.util.*;
import net.evrarex.tscompat.TSConfig;
import net.evrarex.tscompat.compat.AdditionsCompat;
import net.evrarex.tscompat.mixin.TimestopsAccessor;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/** Practice mastery: a player's time stop grows with each use, per Stand, kept in the world. */
public final class PracticeHandler {
	private static final String FILE = "jcraft_tscompat_practice.json";
	private static final Gson GSON = new Gson();

	private static final class Progress {
		/**
		 * Use counts keyed by Stand id; Gson fills these fields by name.
		 */
		Map<String, Integer> uses = new HashMap<>();
		boolean joestarBlood;
	}

	private static final Map<String, Progress> PLAYERS = new HashMap<>();
	/**
	 * Identity set of time stops already handled, so each one is scaled and counted once.
	 */
	private static final Set<DimensionData> SEEN = Collections.newSetFromMap(new IdentityHashMap<>());

	public static void tick(MinecraftServer server) {
		List<DimensionData> timestops = TimestopsAccessor.tscompat$getTimestops();
		// Forgets ended time stops, so the set never holds more than the running ones.
		SEEN.retainAll(timestops);
		for (DimensionData timestop : timestops) {
			if (!SEEN.add(timestop) || !(timestop.getUser() instanceof class_1657 player)) continue;
			String stand = practisingStand(player);
			if (stand == null) continue;
			// The share uses the count before this use, and the result is at least 1 tick: a
			// 100-tick time stop at share 0.625 becomes 63 ticks.
			int ticks = Math.max(1, (int) Math.round(timestop.getTimer() * share(server, player, stand)));
			timestop.setTimer(ticks);
			JUtils.getStand(player).setTsTime(ticks);
			// Counted after scaling, so the very first use runs at the start share.
			progress(server, player).uses.merge(stand, 1, Integer::sum);
			save(server);
		}
	}

	@Nullable
	public static String practisingStand(class_1657 player) {
		StandEntity<?, ?> stand = JUtils.getStand(player);
		if (!TSConfig.practiceEnabled() || stand == null) return null;
		String id = stand.method_5864().method_40124().method_40237().method_29177().toString();
		// With JCraft Additions loaded, neither Star Platinum variant grows with practice.
		if (Platform.isModLoaded(AdditionsCompat.MOD_ID)
				&& (id.equals("jcraft:star_platinum") || id.equals("jcraft:star_platinum_the_world"))) return null;
		return TSConfig.growsWithPractice(id) ? id : null;
	}

	public static int uses(MinecraftServer server, class_1657 player, String stand) {
		return progress(server, player).uses.getOrDefault(stand, 0);
	}

	public static boolean needsJoestarBlood(MinecraftServer server, class_1657 player, String stand) {
		return stand.equals("jcraft:the_world") && TSConfig.theWorldNeedsJoestarBlood() && !progress(server, player).joestarBlood;
	}

	public static double share(MinecraftServer server, class_1657 player, String stand) {
		double start = TSConfig.practiceStart();
		if (needsJoestarBlood(server, player, stand)) return start;
		int master = TSConfig.practiceUsesToMaster();
		// Uses beyond master count as master, so the share climbs linearly from start to 1: start
		// 0.25, master 4 and 2 uses give 0.625.
		return start + (1 - start) * Math.min(uses(server, player, stand), master) / master;
	}

	public static void drinkJoestarBlood(class_1657 player) {
		MinecraftServer server = ((class_3218) player.method_37908()).method_8503();
		progress(server, player).joestarBlood = true;
		save(server);
	}

	private static Progress progress(MinecraftServer server, class_1657 player) {
		// A player's first access reads the whole file; players missing from it start with no uses
		// and no Joestar Blood.
		return PLAYERS.computeIfAbsent(player.method_5667().toString(),
				uuid -> read(server).getOrDefault(uuid, new Progress()));
	}

	private static Path file(MinecraftServer server) {
		return server.method_27050(class_5218.field_24188).resolve(FILE);
	}

	private static Map<String, Progress> read(MinecraftServer server) {
		// No file yet means no stored progress.
		if (!Files.exists(file(server))) return new HashMap<>();
		try (Reader reader = Files.newBufferedReader(file(server))) {
			return GSON.fromJson(reader, new TypeToken<Map<String, Progress>>() { }.getType());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static void save(MinecraftServer server) {
		// Re-reads the file so entries of players not in the cache survive the write.
		Map<String, Progress> all = read(server);
		all.putAll(PLAYERS);
		try (Writer writer = Files.newBufferedWriter(file(server))) {
			GSON.toJson(all, writer);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void forget(class_1657 player) {
		// Drops only the cache; progress already saved stays on disk and is read again on next
		// access.
		PLAYERS.remove(player.method_5667().toString());
	}

	public static void clear() {
		PLAYERS.clear();
		SEEN.clear();
	}

	private PracticeHandler() {
	}
}
