/*
 * End-to-end tests: each run starts a separate server JVM, feeds it a command script over stdin
 * and returns its combined output, which the tests search for expected lines. Files go into the
 * temporary folder first through config or jcraftJson. The folder lasts the whole test, so files
 * from an earlier run carry into later runs, including the practice count the server saves there.
 */
package net.evrarex.tscompat;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job, run through the stand-in server as the README's start command does. */
class JobsTest {
	/**
	 * JUnit gives each test a fresh folder, and run passes it as the server's only argument.
	 */
	@TempDir
	Path dir;

	/**
	 * Alice's stop begins after AbstractTimeStopMove's 10-tick windup, so at tick 12 it is running
	 * when Bob presses his own ultimate. Run splices this array into its script.
	 */
	static final Object[] COUNTER = {"join Alice the_world", "join Bob star_platinum_the_world", "pos Bob 10 0 0",
			"press Alice ultimate", "tick 12", "press Bob ultimate"};

	/**
	 * A Callable runs in the test process between commands, and "sleep N" pauses the test for N
	 * milliseconds. Any other item becomes one stdin line, and Object[] arguments are spliced in
	 * one level deep.
	 */
	static String run(Path dir, Object... commands) throws Exception {
		// With no -stubs.jar in target, orElseThrow fails the test before any server starts.
		Path stubs = Files.list(Path.of("target")).filter(p -> p.toString().endsWith("-stubs.jar")).findFirst().orElseThrow();
		String classpath = "target/classes" + File.pathSeparator + Files.readString(Path.of("target/classpath.txt")).trim();
		Process server = new ProcessBuilder("java", "-javaagent:" + stubs, "-cp", classpath, "net.minecraft.server.Main", dir.toString())
				.redirectErrorStream(true).start();
		// Closing the writer after the loop ends the server's stdin, so input stops after the last
		// command.
		try (Writer in = server.outputWriter()) {
			for (Object command : Stream.of(commands).flatMap(c -> c instanceof Object[] s ? Stream.of(s) : Stream.of(c)).toList()) {
				if (command instanceof Callable<?> step) step.call();
				else if (command.toString().startsWith("sleep ")) Thread.sleep(Long.parseLong(command.toString().substring(6)));
				else in.write(command + "\n");
				// Flushing each line puts it in the pipe before any following sleep starts, so a
				// wait measures the server and not the writer's buffer.
				in.flush();
			}
		}
		// readAllBytes waits for the process's output to end, and stderr is included through
		// redirectErrorStream.
		return new String(server.getInputStream().readAllBytes());
	}

	static void jcraftJson(Path dir, String json) throws Exception {
		Files.createDirectories(dir.resolve("world"));
		Files.writeString(dir.resolve("world/jcraft.json"), json);
	}

	/**
	 * Overwrites the whole common TOML, so each call replaces earlier settings; callers that need
	 * two sections concatenate them.
	 */
	static Path config(Path dir, String toml) throws Exception {
		Files.createDirectories(dir.resolve("config"));
		Files.writeString(dir.resolve("config/jcraft_tscompat-common.toml"), toml);
		return dir;
	}

	@Test
	void startLoadsTheModAndWritesBothConfigFiles() throws Exception {
		String out = run(dir, "join Alice the_world", "state Alice");
		assertTrue(out.contains("Alice's client got jcraft_tscompat:server_settings [true]") && out.contains("Alice's Stand:"), out);
		assertTrue(Files.readString(dir.resolve("config/jcraft_tscompat-common.toml")).contains("\t# Horizontal range (X/Z).\n\thorizontal = 96"));
		assertTrue(Files.readString(dir.resolve("config/jcraft_tscompat-client.toml")).contains("xpBar = true"));
	}

	/**
	 * Zed is 50 out on x, so horizontal = 40 leaves him free. The values 9999 and a string are
	 * rejected, and the fallback range (96 in the default file) reaches him.
	 */
	@Test
	void rangeIsReadFromTheFileAndFallsBackWhenOutOfRangeOrOfTheWrongType() throws Exception {
		Object[] script = {"join Alice the_world", "mob Zed the_world", "pos Zed 50 0 0", "press Alice ultimate", "tick 12", "state Zed"};
		String free = "Zed: pos=(50.00, 0.00, 0.00) frozen=0 ";
		assertTrue(run(config(dir, "[range]\nhorizontal = 40\n"), script).contains(free));
		assertFalse(run(config(dir, "[range]\nhorizontal = 9999\n"), script).contains(free));
		assertFalse(run(config(dir, "[range]\nhorizontal = \"wide\"\n"), script).contains(free));
	}

	/**
	 * The first sleep lets the server start before the file is rewritten, and the second lets it
	 * see the change before the tick.
	 */
	@Test
	void editedSettingsArePushedToConnectedClients() throws Exception {
		String out = run(dir, "join Alice the_world", "sleep 500", (Callable<?>) () -> config(dir, "[grab]\nenabled = false\n"), "sleep 1000", "tick");
		assertTrue(out.contains("Alice's client got jcraft_tscompat:server_settings [false]"), out);
	}

	/**
	 * Practice otherwise scales each stop by past uses, which would change the durations and
	 * timers asserted below.
	 */
	static final String NO_PRACTICE = "[practice]\nenabled = false\n";

	/**
	 * With the default range of 96, Bob at 30 freezes and Zed at 100 doesn't. Arrow In stays at
	 * the origin, while Out, at x=200, moves 5 in z over 5 ticks. A range of 20 frees Bob.
	 */
	@Test
	void rangeFreezesInsideTheBoxOnly() throws Exception {
		Object[] script = {"join Alice the_world", "join Bob the_world", "pos Bob 30 0 0", "mob Zed the_world", "pos Zed 100 0 0",
				"press Alice ultimate", "tick 10", "arrow In", "arrow Out", "pos Out 200 0 0", "tick 5", "state"};
		String out = run(dir, script);
		assertTrue(!out.contains("Bob: pos=(30.00, 0.00, 0.00) frozen=0 ") && out.contains("Zed: pos=(100.00, 0.00, 0.00) frozen=0 "), out);
		assertTrue(out.contains("In: pos=(0.00, 0.00, 0.00)") && out.contains("Out: pos=(200.00, 0.00, 5.00)"), out);
		assertTrue(run(config(dir, "[range]\nhorizontal = 20\n"), script).contains("Bob: pos=(30.00, 0.00, 0.00) frozen=0 "));
	}

	@Test
	void counterTimeStop() throws Exception {
		String out = run(config(dir, NO_PRACTICE), COUNTER, "state");
		assertTrue(out.contains("Bob's client got jcraft_tscompat:counter_window [4, 0]") && out.contains("Bob stopped time for 100"), out);
		assertTrue(out.contains("Alice: pos=(0.00, 0.00, 0.00) frozen=0 ") && out.contains("Bob: pos=(10.00, 0.00, 0.00) frozen=0 "), out);
		assertTrue(run(config(dir, "[counter]\nenabled = false\n"), COUNTER).contains("Bob pressed ultimate: refused"));
	}

	/**
	 * The daze reads 40 in the second run because no tick passes.
	 */
	@Test
	void dazedEscape() throws Exception {
		String escape = run(dir, "join Bob star_platinum_the_world", "effect Bob dazed 40", "press Bob ultimate", "state Bob");
		assertTrue(escape.contains("Bob stopped time") && !escape.contains("effect=jcraft:daze"), escape);
		String off = run(config(dir, "[counter]\ndazedEscape = false\n"), "join Bob star_platinum_the_world", "effect Bob dazed 40",
				"press Bob ultimate", "state Bob");
		assertTrue(off.contains("Bob pressed ultimate: refused") && off.contains("effect=jcraft:daze:40"), off);
	}

	/**
	 * Cancelling 50 ticks in leaves STAND_ULTIMATE at 200. minTicks = 100 is more than those 50
	 * ticks, so that press is refused.
	 */
	@Test
	void cancelOwnTimeStop() throws Exception {
		Object[] script = {"join Alice the_world", "press Alice ultimate", "tick 50", "press Alice ultimate", "state Alice"};
		String out = run(config(dir, NO_PRACTICE), script);
		assertTrue(out.contains("Alice's time stop ended\nsound jcraft_tscompat:time_resume at (0.00, 0.00, 0.00)"), out);
		assertTrue(out.contains("cooldowns={STAND_ULTIMATE=200}"), out);
		assertTrue(run(config(dir, "[cancel]\nminTicks = 100\n"), script).contains("Alice pressed ultimate: refused"));
		assertTrue(run(config(dir, "[cancel]\nenabled = false\n"), script).contains("Alice pressed ultimate: refused"));
	}

	/**
	 * Bob's speed is 0.050 ninety ticks after COUNTER and 0.100 after stop, and slowdownTicks = 0
	 * keeps it at 0.100.
	 */
	@Test
	void slowdownBeforeAForeignTimeStopFreezesAndStopClearsIt() throws Exception {
		String out = run(config(dir, NO_PRACTICE), COUNTER, "tick 90", "state Bob", "stop");
		assertTrue(out.contains("timer=10\nBob: pos=(10.00, 0.00, 0.00) frozen=0 speed=0.050"), out);
		assertTrue(out.contains("Bob: pos=(10.00, 0.00, 0.00) frozen=0 speed=0.100"), out);
		assertTrue(run(config(dir, NO_PRACTICE + "[counter]\nslowdownTicks = 0\n"), COUNTER, "tick 90", "state Bob").contains("speed=0.100"));
	}

	/**
	 * Zed, a mob, and Dan, a player, are both dazed, and with a chance of 1.0 only Zed escapes by
	 * stopping time.
	 */
	@Test
	void mobEscape() throws Exception {
		Object[] script = {"mob Zed the_world", "join Dan the_world", "pos Dan 600 0 0", "effect Zed dazed 40", "effect Dan dazed 40", "tick 11"};
		String out = run(config(dir, "[counter]\nmobEscapeChance = 1.0\n"), script);
		assertTrue(out.contains("Zed stopped time") && !out.contains("Dan stopped time"), out);
		assertFalse(run(config(dir, "[counter]\nmobEscapeChance = 1.0\ndazedEscape = false\n"), script).contains("stopped time"));
	}

	/**
	 * JServerConfig's default is 100, yet 200 is expected. The second run keeps the first run's
	 * TOML, and the world file's 150 wins.
	 */
	@Test
	void animeDurationsUnlessTheWorldHasItsOwnConfig() throws Exception {
		Object[] script = {"join Alice the_world", "press Alice ultimate", "tick 10"};
		assertTrue(run(config(dir, NO_PRACTICE + "sptwUpgradable = false\n"), script).contains("Alice stopped time for 200 ticks"));
		jcraftJson(dir, "{\"jcraft:tw_time_stop_duration\": 150}");
		assertTrue(run(dir, script).contains("Alice stopped time for 150 ticks"));
	}

	@Test
	void grabCarriesAFrozenPlayerAndRedirectsAnArrow() throws Exception {
		Object[] grab = {"join Alice the_world", "join Bob the_world", "pos Bob 4 0 0", "press Alice ultimate", "tick 11",
				"look Alice 4 1.62 0", "click Alice", "pos Alice 0 0 5", "tick", "click Alice", "pos Alice 0 0 0", "tick", "state Bob"};
		// Alice carries Bob while she moves to z=5 and drops him with the second click, so he ends
		// at z=5; with players = false he stays at x=4.
		assertTrue(run(dir, grab).contains("Bob: pos=(2.50, -0.00, 5.00)"));
		assertTrue(run(config(dir, "[grab]\nplayers = false\n"), grab).contains("Bob: pos=(4.00, 0.00, 0.00)"));
		// After release the arrow flies along Alice's last look, toward +x.
		String arrow = run(dir, "join Alice the_world", "press Alice ultimate", "tick 11", "arrow A", "pos A 0 1.62 3", "look Alice 0 1.62 3",
				"click Alice", "look Alice 10 1.62 0", "click Alice", "quit Alice", "tick 2", "state A");
		assertTrue(arrow.contains("velocity=(1.00, -0.00, 0.00)"), arrow);
	}

	/**
	 * Practice counts persist in the folder, so two runs of two stops each give 4 uses. One tick
	 * into each stop, the second stop's timer reads 124 against the first's 99. The fresh folder
	 * keeps the blood requirement, so its second stop doesn't lengthen; after drink, tspractice
	 * reports 2 uses at 75%.
	 */
	@Test
	void practiceGrowsPerUseAndWaitsForJoestarBlood() throws Exception {
		config(dir, "[practice]\nusesToMaster = 4\ntheWorldNeedsJoestarBlood = false\n");
		Object[] twice = {"join Alice the_world", "press Alice ultimate", "tick 11", "state", "tick 400", "press Alice ultimate", "tick 11", "state"};
		String out = run(dir, twice);
		assertTrue(out.contains("timer=99") && out.contains("timer=124"), out);
		assertTrue(run(dir, twice, "cmd Alice tspractice").contains("jcraft:the_world: 4 uses, next time stop 100% of the full duration"));
		config(dir.resolve("fresh"), "[practice]\nusesToMaster = 4\n");
		String blood = run(dir.resolve("fresh"), twice, "drink Alice", "cmd Alice tspractice", "join Bob star_platinum", "cmd Bob tspractice");
		assertTrue(blood.contains("timer=99") && !blood.contains("timer=124"), blood);
		assertTrue(blood.contains("2 uses, next time stop 75% of the full duration\n") && blood.contains("does not grow with practice"), blood);
	}

	/**
	 * Bob's Stand still shows BarrageMove 77 ticks in, past the 5-tick windup plus 40-tick
	 * duration of BarrageMove alone, so the clash holds the move until clash_duration 80 runs out.
	 * Then each fighter is pushed 1.5 outward, and Alice's camera returns to first person.
	 */
	@Test
	void barrageClashLocksBothFightersAndOrbitsTheCamera() throws Exception {
		jcraftJson(dir, "{\"jcraft_tscompat:clash_duration\": 80}");
		String out = run(dir, "join Alice star_platinum", "join Bob the_world", "pos Bob 3 0 0", "press Alice barrage", "press Bob barrage",
				"tick 6", "camera Alice", "tick", "camera Alice", "press Bob ultimate", "tick 70", "state", "tick 10", "state", "camera Alice");
		assertTrue(out.contains("Alice's client got jcraft_tscompat:clash [1, 4, true]") && out.contains("Bob pressed ultimate: refused"), out);
		assertTrue(out.contains("Alice's camera: third person at (3.56, 3.00, 5.64)\nAlice's camera: third person at (3.84"), out);
		assertTrue(out.contains("Bob's Stand: pos=(3.00, 0.00, -1.00) frozen=0 speed=0.100 move=BarrageMove"), out);
		assertTrue(out.contains("Bob: pos=(4.50, 0.00, 0.00)") && out.contains("Alice's camera: first person at (-1.50, 1.62, 0.00)"), out);
	}

	@Test
	void experienceBarCountsDownTheOwnTimeStop() throws Exception {
		String out = run(dir, "join Alice the_world", "hud Alice", "press Alice ultimate", "tick 61", "hud Alice", "tick", "hud Alice");
		assertTrue(out.contains("Alice's HUD: \"0\" at (91, 31)\n") && out.contains("\"2.5\" at") && out.contains("\"2.4\" at"), out);
		// The config folder already exists here from the first run.
		Files.writeString(dir.resolve("config/jcraft_tscompat-client.toml"), "[counter]\nxpBar = false\n");
		assertTrue(run(dir, "join Alice the_world", "press Alice ultimate", "tick 61", "hud Alice").contains("Alice's HUD: \"0\" at (91, 31)\n"));
	}

	@Test
	void counterWindowShowsOnItsOwnersHudOnly() throws Exception {
		jcraftJson(dir, "{\"jcraft:sptw_time_stop_duration\": 0}");
		String out = run(dir, "join Carol the_world", COUNTER, "hud Bob", "hud Carol", "tick 13", "hud Bob");
		// Only Bob, who is countering, sees a window number; Carol sees "0".
		assertTrue(out.contains("Bob's HUD: \"5.0\"") && out.contains("Carol's HUD: \"0\"") && out.contains("Bob's HUD: \"4.4\""), out);
	}
}
