package net.evrarex.tscompat;

import java.io.*;
import java.nio.file.*;
import java.util.stream.Stream;

/** Runs the stand-in server as the README's start command does: lines, scripts (arrays), Steps and "sleep MS". */
final class Server {
	/** Alice (The World) stops time; Bob (Star Platinum: The World), 10 blocks away and frozen, counters with his own. */
	static final Object[] COUNTER = {"join Alice the_world", "join Bob star_platinum_the_world", "pos Bob 10 0 0",
			"press Alice ultimate", "tick 12", "press Bob ultimate"};

	interface Step {
		void run() throws Exception;
	}

	static String run(Path dir, Object... commands) throws Exception {
		Path stubs = Files.list(Path.of("target")).filter(p -> p.toString().endsWith("-stubs.jar")).findFirst().orElseThrow();
		String classpath = "target/classes" + File.pathSeparator + Files.readString(Path.of("target/classpath.txt")).trim();
		Process server = new ProcessBuilder("java", "-javaagent:" + stubs, "-cp", classpath, "net.minecraft.server.Main", dir.toString())
				.redirectErrorStream(true).start();
		try (Writer in = server.outputWriter()) {
			for (Object command : Stream.of(commands).flatMap(c -> c instanceof Object[] s ? Stream.of(s) : Stream.of(c)).toList()) {
				if (command instanceof Step step) step.run();
				else if (command.toString().startsWith("sleep ")) Thread.sleep(Long.parseLong(command.toString().substring(6)));
				else in.write(command + "\n");
				in.flush();
			}
		}
		return new String(server.getInputStream().readAllBytes());
	}

	/** Writes the common config file. */
	static Path config(Path dir, String toml) throws Exception {
		Files.createDirectories(dir.resolve("config"));
		Files.writeString(dir.resolve("config/jcraft_tscompat-common.toml"), toml);
		return dir;
	}

	private Server() {
	}
}
