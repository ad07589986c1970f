package net.evrarex.tscompat.clash;

import net.arna.jcraft.api.serverconfig.IntOption;
import net.evrarex.tscompat.TSCompat;

/** The clash's tunables, as JCraft server options so that a world's jcraft.json can override them. */
public final class ClashOptions {
	public static final int DEFAULT_DURATION = 60;
	public static final int DEFAULT_RANGE = 5;
	public static final IntOption DURATION = new IntOption(TSCompat.id("clash_duration"), DEFAULT_DURATION);
	public static final IntOption RANGE = new IntOption(TSCompat.id("clash_range"), DEFAULT_RANGE);

	public static void resetToDefaults() {
		DURATION.setValue(DEFAULT_DURATION);
		RANGE.setValue(DEFAULT_RANGE);
	}

	private ClashOptions() {
	}
}
