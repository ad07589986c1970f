package net.evrarex.tscompat;

import static net.evrarex.tscompat.Server.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
	@TempDir
	Path dir;

	@Test
	void startLoadsTheModAndWritesBothConfigFiles() throws Exception {
		String out = run(dir, "join Alice the_world", "state Alice");
		assertTrue(out.contains("Alice's client got jcraft_tscompat:server_settings [true]") && out.contains("Alice's Stand:"), out);
		assertTrue(Files.readString(dir.resolve("config/jcraft_tscompat-common.toml")).contains("\t# Horizontal range (X/Z).\n\thorizontal = 96"));
		assertTrue(Files.readString(dir.resolve("config/jcraft_tscompat-client.toml")).contains("xpBar = true"));
	}

	@Test
	void rangeIsReadFromTheFileAndFallsBackWhenOutOfRangeOrOfTheWrongType() throws Exception {
		Object[] script = {"join Alice the_world", "mob Zed the_world", "pos Zed 50 0 0", "press Alice ultimate", "tick 12", "state Zed"};
		String free = "Zed: pos=(50.00, 0.00, 0.00) frozen=0 ";
		assertTrue(run(config(dir, "[range]\nhorizontal = 40\n"), script).contains(free));
		assertFalse(run(config(dir, "[range]\nhorizontal = 9999\n"), script).contains(free));
		assertFalse(run(config(dir, "[range]\nhorizontal = \"wide\"\n"), script).contains(free));
	}

	@Test
	void editedSettingsArePushedToConnectedClients() throws Exception {
		String out = run(dir, "join Alice the_world", "sleep 500", (Step) () -> config(dir, "[grab]\nenabled = false\n"), "sleep 1000", "tick");
		assertTrue(out.contains("Alice's client got jcraft_tscompat:server_settings [false]"), out);
	}

	@Test
	void stopClearsTheSlowdown() throws Exception {
		String out = run(config(dir, "[practice]\nenabled = false\n"), COUNTER, "tick 90", "state Bob", "stop");
		assertTrue(out.contains("speed=0.050"), out);
		assertTrue(out.substring(out.indexOf("server stopped")).contains("Bob: pos=(10.00, 0.00, 0.00) frozen=0 speed=0.100"), out);
	}
}
