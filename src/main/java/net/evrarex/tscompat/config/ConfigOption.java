/*
 * Holds one typed setting whose parser turns a raw value read by ConfigSchema into T, returning
 * null for a value of the wrong type or out of range. The factories build those parsers.
 * ConfigSchema reads key, defaultValue and comment directly and calls load, so get returns either
 * the last valid stored value or the default.
 */
package net.evrarex.tscompat.config;

import java.util.List;
import java.util.function.Function;

/** One setting of a {@link ConfigSchema}: its key, default, comment and which stored values it takes. */
public final class ConfigOption<T> {
	final String key;
	final T defaultValue;
	final String[] comment;
	private final Function<Object, T> parser;
	private volatile T value;

	private ConfigOption(String key, T defaultValue, Function<Object, T> parser, String... comment) {
		this.key = key;
		this.defaultValue = defaultValue;
		this.parser = parser;
		this.comment = comment;
		this.value = defaultValue;
	}

	public static ConfigOption<Integer> intRange(String key, int defaultValue, int min, int max, String... comment) {
		// Accepts only whole-number values, compared as long before narrowing so an out-of-range
		// long is rejected rather than wrapped; a decimal such as 3.0 falls back to the default.
		return new ConfigOption<>(key, defaultValue, v -> (v instanceof Integer || v instanceof Long)
				&& ((Number) v).longValue() >= min && ((Number) v).longValue() <= max ? ((Number) v).intValue() : null, comment);
	}

	public static ConfigOption<Double> doubleRange(String key, double defaultValue, double min, double max, String... comment) {
		// Any numeric type passes as long as it lies within min and max inclusive.
		return new ConfigOption<>(key, defaultValue, v -> v instanceof Number n
				&& n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null, comment);
	}

	public static ConfigOption<Boolean> bool(String key, boolean defaultValue, String... comment) {
		return new ConfigOption<>(key, defaultValue, v -> v instanceof Boolean b ? b : null, comment);
	}

	public static ConfigOption<List<? extends String>> stringList(String key, List<String> defaultValue, String... comment) {
		// Every element must be a string, otherwise the whole list is rejected.
		return new ConfigOption<>(key, defaultValue, v -> v instanceof List<?> list
				&& list.stream().allMatch(String.class::isInstance) ? list.stream().map(String.class::cast).toList() : null, comment);
	}

	public T get() {
		return value;
	}

	void load(Object stored) {
		// A missing key and an invalid value both end in the default.
		T parsed = stored == null ? null : parser.apply(stored);
		value = parsed != null ? parsed : defaultValue;
	}
}
