package net.evrarex.tscompat;

import static net.evrarex.tscompat.Server.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TimeStopTest {
	static final String NO_PRACTICE = "[practice]\nenabled = false\n";

	@TempDir
	Path dir;

	@Test
	void rangeFreezesInsideTheBoxOnly() throws Exception {
		Object[] script = {"join Alice the_world", "join Bob the_world", "pos Bob 30 0 0", "mob Zed the_world", "pos Zed 100 0 0",
				"press Alice ultimate", "tick 10", "arrow In", "arrow Out", "pos Out 200 0 0", "tick 5", "state"};
		String out = run(dir, script);
		assertTrue(!out.contains("Bob: pos=(30.00, 0.00, 0.00) frozen=0 ") && out.contains("Zed: pos=(100.00, 0.00, 0.00) frozen=0 "), out);
		assertTrue(out.contains("Alice: pos=(0.00, 0.00, 0.00) frozen=0 ") && out.contains("Alice's Stand: pos=(0.00, 0.00, -1.00) frozen=0 "));
		assertTrue(out.contains("In: pos=(0.00, 0.00, 0.00)") && out.contains("Out: pos=(200.00, 0.00, 5.00)"), out);
		assertTrue(run(config(dir, "[range]\nhorizontal = 20\n"), script).contains("Bob: pos=(30.00, 0.00, 0.00) frozen=0 "));
	}

	@Test
	void counterTimeStop() throws Exception {
		String out = run(config(dir, NO_PRACTICE), COUNTER, "state");
		assertTrue(out.contains("Bob's client got jcraft_tscompat:counter_window [4, 0]") && out.contains("Bob stopped time for 100"), out);
		assertTrue(out.contains("Alice: pos=(0.00, 0.00, 0.00) frozen=0 ") && out.contains("Bob: pos=(10.00, 0.00, 0.00) frozen=0 "), out);
		assertTrue(run(config(dir, "[counter]\nenabled = false\n"), COUNTER).contains("Bob pressed ultimate: refused"));
		String barrage = run(dir, COUNTER[0], COUNTER[1], COUNTER[2], COUNTER[3], COUNTER[4], "press Bob barrage");
		assertTrue(barrage.contains("Bob pressed barrage: refused") && !barrage.contains("counter_window"), barrage);
		String cooldown = run(dir, "join Bob star_platinum_the_world", "press Bob ultimate", "tick 110", COUNTER[0], "pos Bob 10 0 0",
				"press Alice ultimate", "tick 12", "press Bob ultimate");
		assertTrue(cooldown.contains("Bob pressed ultimate: refused") && !cooldown.contains("counter_window"), cooldown);
	}

	@Test
	void dazedEscape() throws Exception {
		String escape = run(dir, "join Bob star_platinum_the_world", "effect Bob dazed 40", "press Bob ultimate", "state Bob");
		assertTrue(escape.contains("Bob stopped time") && !escape.contains("effect=jcraft:daze"), escape);
		String busy = run(dir, "join Bob star_platinum_the_world", "press Bob barrage", "effect Bob dazed 40", "press Bob ultimate", "state Bob");
		assertTrue(busy.contains("Bob pressed ultimate: refused") && busy.contains("effect=jcraft:daze:40"), busy);
		String off = run(config(dir, "[counter]\ndazedEscape = false\n"), "join Bob star_platinum_the_world", "effect Bob dazed 40",
				"press Bob ultimate", "state Bob");
		assertTrue(off.contains("Bob pressed ultimate: refused") && off.contains("effect=jcraft:daze:40"), off);
	}

	@Test
	void cancelOwnTimeStop() throws Exception {
		Object[] script = {"join Alice the_world", "press Alice ultimate", "tick 50", "press Alice ultimate", "state Alice"};
		String out = run(config(dir, NO_PRACTICE), script);
		assertTrue(out.contains("Alice's time stop ended\nsound jcraft_tscompat:time_resume at (0.00, 0.00, 0.00)"), out);
		assertTrue(out.contains("cooldowns={STAND_ULTIMATE=200}"), out);
		assertTrue(run(config(dir, "[cancel]\nproportionalCooldown = false\n"), script).contains("cooldowns={STAND_ULTIMATE=350}"));
		assertTrue(run(config(dir, "[cancel]\nminTicks = 100\n"), script).contains("Alice pressed ultimate: refused"));
		assertTrue(run(config(dir, "[cancel]\nenabled = false\n"), script).contains("Alice pressed ultimate: refused"));
		assertTrue(run(dir, "join Alice the_world_over_heaven", "press Alice ultimate", "tick 50", "press Alice ultimate")
				.contains("Alice pressed ultimate: refused"));
	}

	@Test
	void slowdownBeforeAForeignTimeStopFreezes() throws Exception {
		String out = run(config(dir, NO_PRACTICE), COUNTER, "tick 90", "state Bob", "tick 20", "state Bob");
		assertTrue(out.contains("timer=10\nBob: pos=(10.00, 0.00, 0.00) frozen=0 speed=0.050"), out);
		assertTrue(out.contains("frozen=88 speed=0.100"), out);
		assertTrue(run(config(dir, NO_PRACTICE + "[counter]\nslowdownTicks = 0\n"), COUNTER, "tick 90", "state Bob").contains("speed=0.100"));
	}

	@Test
	void mobEscape() throws Exception {
		Object[] script = {"mob Zed the_world", "join Dan the_world", "pos Dan 600 0 0", "effect Zed dazed 40", "effect Dan dazed 40", "tick 11"};
		String out = run(config(dir, "[counter]\nmobEscapeChance = 1.0\n"), script);
		assertTrue(out.contains("Zed stopped time") && !out.contains("Dan stopped time"), out);
		assertFalse(run(config(dir, "[counter]\nmobEscapeChance = 0.0\n"), script).contains("stopped time"));
		assertFalse(run(config(dir, "[counter]\nmobEscapeChance = 1.0\ndazedEscape = false\n"), script).contains("stopped time"));
	}

	@Test
	void animeDurationsUnlessTheWorldHasItsOwnConfig() throws Exception {
		Object[] script = {"join Alice the_world", "press Alice ultimate", "tick 10"};
		assertTrue(run(config(dir, NO_PRACTICE + "sptwUpgradable = false\n"), script).contains("Alice stopped time for 200 ticks"));
		Files.createDirectories(dir.resolve("world"));
		Files.writeString(dir.resolve("world/jcraft.json"), "{\"jcraft:tw_time_stop_duration\": 150}");
		assertTrue(run(dir, script).contains("Alice stopped time for 150 ticks"));
	}
}
