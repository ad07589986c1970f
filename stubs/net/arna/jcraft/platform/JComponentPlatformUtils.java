// Stand-in: JCraft's JComponentPlatformUtils: each entity's time-stop data and cooldowns.
package net.arna.jcraft.platform;

import java.util.*;
import net.arna.jcraft.common.component.impl.living.CommonCooldownsComponentImpl;
import net.minecraft.class_1297;

public final class JComponentPlatformUtils {
	private static final Map<class_1297, TimeStopData> TIME_STOP = new WeakHashMap<>();
	private static final Map<class_1297, CommonCooldownsComponentImpl> COOLDOWNS = new WeakHashMap<>();
	public static Optional<TimeStopData> getTimeStopData(class_1297 entity) {
		return Optional.of(TIME_STOP.computeIfAbsent(entity, e -> new TimeStopData()));
	}
	public static CommonCooldownsComponentImpl getCooldowns(class_1297 entity) {
		return COOLDOWNS.computeIfAbsent(entity, e -> new CommonCooldownsComponentImpl());
	}
	public static class TimeStopData {
		private int ticks;
		public int getTicks() { return ticks; }
		public void setTicks(int ticks) { this.ticks = ticks; }
	}
}
