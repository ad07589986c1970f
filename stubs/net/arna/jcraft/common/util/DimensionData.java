// Stand-in: JCraft's DimensionData: one running time stop.
package net.arna.jcraft.common.util;

import net.minecraft.*;

public class DimensionData {
	private final class_1309 user;
	private final class_243 pos;
	private final class_5321<class_1937> worldKey;
	private int timer;
	public DimensionData(class_1309 user, class_243 pos, class_5321<class_1937> worldKey, int timer) {
		this.user = user;
		this.pos = pos;
		this.worldKey = worldKey;
		this.timer = timer;
	}
	public class_1309 getUser() { return user; }
	public class_243 getPos() { return pos; }
	public class_5321<class_1937> getWorldKey() { return worldKey; }
	public int getTimer() { return timer; }
	public void setTimer(int timer) { this.timer = timer; }
}
