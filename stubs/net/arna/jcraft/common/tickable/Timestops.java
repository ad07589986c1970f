// Stand-in: JCraft's Timestops: counts time stops down and freezes the entities they cover.
package net.arna.jcraft.common.tickable;

import java.util.*;
import net.arna.jcraft.common.util.*;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.*;

public final class Timestops {
	private static final List<DimensionData> TIMESTOPS = new ArrayList<>();
	public static DimensionData getTimestop(class_1309 user) {
		for (DimensionData timestop : TIMESTOPS)
			if (timestop.getUser().method_5667().equals(user.method_5667())) return timestop;
		return null;
	}
	public static List<DimensionData> all() { return TIMESTOPS; }
	public static void add(DimensionData timestop) { TIMESTOPS.add(timestop); }
	public static boolean remove(class_1309 user) { return TIMESTOPS.removeIf(timestop -> timestop.getUser() == user); }
	public static void tick(List<class_1937> levels) {
		for (DimensionData timestop : TIMESTOPS) timestop.setTimer(timestop.getTimer() - 1);
		for (DimensionData timestop : List.copyOf(TIMESTOPS))
			if (timestop.getTimer() <= 0) net.arna.jcraft.JCraft.stopTimestop(timestop.getUser());
		for (class_1937 level : levels) {
			for (class_1297 entity : level.entities) {
				if (!(entity instanceof class_1309)) continue;
				int ticks = 0;
				for (DimensionData timestop : TIMESTOPS)
					if (isInRange(entity, timestop)) ticks = Math.max(ticks, timestop.getTimer());
				JComponentPlatformUtils.TimeStopData data = JComponentPlatformUtils.getTimeStopData(entity).get();
				data.setTicks(ticks > 0 ? ticks : Math.max(0, data.getTicks() - 1));
			}
		}
	}
	public static boolean isFrozen(class_1297 entity) {
		if (entity instanceof class_1309) return JComponentPlatformUtils.getTimeStopData(entity).get().getTicks() > 0;
		return getTicksAt(entity.method_23317(), entity.method_23318(), entity.method_23321()) > 0;
	}
	private static boolean isInRange(class_1297 entity, DimensionData timestop) {
		class_1309 user = timestop.getUser();
		if (entity == user || entity == JUtils.getStand(user) || !timestop.getWorldKey().equals(entity.method_37908().method_27983()))
			return false;
		return inBox(timestop, entity.method_23317(), entity.method_23318(), entity.method_23321());
	}
	public static int getTicksAt(double x, double y, double z) {
		for (DimensionData timestop : TIMESTOPS)
			if (inBox(timestop, x, y, z)) return timestop.getTimer();
		return 0;
	}
	private static boolean inBox(DimensionData timestop, double x, double y, double z) {
		return Math.abs(x - timestop.getPos().field_1352) <= 96 && Math.abs(y - timestop.getPos().field_1351) <= 96
				&& Math.abs(z - timestop.getPos().field_1350) <= 96;
	}
}
