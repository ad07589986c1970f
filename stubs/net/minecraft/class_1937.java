// Stand-in: Minecraft's World: its key, time and entities.
package net.minecraft;

import java.util.*;

public abstract class class_1937 implements class_1922 {
	public static final class_5321<class_1937> field_25179 = new class_5321<>(new class_2960("overworld"));
	public final List<class_1297> entities = new ArrayList<>();
	protected long time;
	public abstract boolean method_8608();
	/**
	 * Every world reports the overworld key; Minecraft returns each world's own key.
	 */
	public class_5321<class_1937> method_27983() { return field_25179; }
	public long method_8510() { return time; }
	public class_1297 method_8469(int id) {
		return entities.stream().filter(e -> e.method_5628() == id).findFirst().orElse(null);
	}
	public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
		System.out.printf("sound %s at (%.2f, %.2f, %.2f)%n", sound.method_14833(), x, y, z);
	}
}
