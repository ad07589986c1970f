/*
 * Maps named sections of ConfigOptions onto a TOML file in the platform config folder. Options are
 * added with section before load. load reads each option's value into the option, and when the
 * file is first created it also writes every default with its comments. watch starts a daemon
 * thread that reloads whenever the file's modification time or size changes, then runs the given
 * callback.
 */
package net.evrarex.tscompat.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import dev.architectury.platform.Platform;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import net.evrarex.tscompat.TSCompat;

/** A TOML config file of commented sections, written with the defaults when absent. */
public final class ConfigSchema {
	private record Section(String name, String[] comment, ConfigOption<?>[] options) {
	}

	private final String fileName;
	private final List<Section> sections = new ArrayList<>();
	private volatile boolean loaded;

	public ConfigSchema(String fileName) {
		this.fileName = fileName;
	}

	public static String[] comment(String... lines) {
		return lines;
	}

	public ConfigSchema section(String name, String[] comment, ConfigOption<?>... options) {
		sections.add(new Section(name, comment, options));
		return this;
	}

	public boolean isLoaded() {
		return loaded;
	}

	private Path path() {
		return Platform.getConfigFolder().resolve(fileName);
	}

	public void load() {
		Path path = path();
		try {
			Files.createDirectories(path.getParent());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		// Checked before the file is opened, since only a new file gets defaults and comments
		// written.
		boolean exists = Files.exists(path);
		try (CommentedFileConfig file = CommentedFileConfig.builder(path, TomlFormat.instance()).build()) {
			file.load();
			for (Section section : sections) {
				if (!exists) file.setComment(List.of(section.name), lines(section.comment));
				for (ConfigOption<?> option : section.options) {
					List<String> key = List.of(section.name, option.key);
					if (!exists) {
						// Defaults are written only into a new file; in an existing file a missing
						// key stays absent and the option falls back to its default.
						file.set(key, option.defaultValue);
						if (option.comment.length > 0) file.setComment(key, lines(option.comment));
					}
					option.load(file.get(key));
				}
			}
			if (!exists) file.save();
		}
		loaded = true;
	}

	private static String lines(String[] comment) {
		// Each comment line is given a leading space.
		return " " + String.join("\n ", comment);
	}

	public void watch(Runnable onChange) {
		Thread watcher = new Thread(() -> {
			// The stamp is the file's modification time plus its size, and is empty when either
			// can't be read, so deleting the file also counts as a change and the reload then
			// writes a fresh file of defaults.
			String seen = stamp();
			while (true) {
				try {
					// Polls every 200 milliseconds; an interrupt ends the thread.
					Thread.sleep(200);
				} catch (InterruptedException e) {
					return;
				}
				String now = stamp();
				if (now.equals(seen)) continue;
				seen = now;
				try {
					load();
					onChange.run();
				} catch (RuntimeException e) {
					// A failed reload is logged and watching continues; the stamp has already
					// moved on, so the same file state is not retried.
					TSCompat.LOGGER.error("Could not reload {}", fileName, e);
				}
			}
		}, fileName + " watcher");
		// As a daemon the thread does not keep the JVM alive.
		watcher.setDaemon(true);
		watcher.start();
	}

	private String stamp() {
		try {
			return Files.getLastModifiedTime(path()) + "/" + Files.size(path());
		} catch (IOException e) {
			return "";
		}
	}
}
