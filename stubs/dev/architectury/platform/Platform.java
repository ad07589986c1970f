// Stand-in: Architectury's Platform.
package dev.architectury.platform;

import java.nio.file.Path;
import java.util.Set;

public final class Platform {
	/** The game folder; the stand-in server sets it. */
	public static Path gameDir = Path.of("run");
	public static boolean isModLoaded(String id) { return Set.of("jcraft", "jcraft_tscompat", "architectury").contains(id); }
	public static Path getConfigFolder() { return gameDir.resolve("config"); }
}
