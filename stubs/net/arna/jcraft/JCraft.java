// Stand-in: JCraft's JCraft: begins and ends time stops.
package net.arna.jcraft;

import net.arna.jcraft.common.tickable.Timestops;
import net.arna.jcraft.common.util.DimensionData;
import net.minecraft.class_1309;

public final class JCraft {
	public static void beginTimestop(class_1309 user, int ticks) {
		stopTimestop(user);
		Timestops.add(new DimensionData(user, user.method_19538(), user.method_37908().method_27983(), ticks));
		System.out.println(user.method_5477().getString() + " stopped time for " + ticks + " ticks");
	}
	public static void stopTimestop(class_1309 user) {
		if (Timestops.remove(user)) System.out.println(user.method_5477().getString() + "'s time stop ended");
	}
}
