// Stand-in: Minecraft's LivingEntity: effects, attributes, random and hands.
package net.minecraft;

import java.util.*;

public class class_1309 extends class_1297 {
	public final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
	private final Map<class_1320, class_1324> attributes = new HashMap<>();
	private final class_5819 random = class_5819.method_43047();
	private class_1799 mainHand = class_1799.field_8037;
	public class_1309(class_1299<?> type, class_1937 world, String name) {
		super(type, world, name);
		attributes.put(class_5134.field_23719, new class_1324(class_5134.field_23719));
	}
	@Override
	public void method_5773() {
		super.method_5773();
		effects.values().removeIf(effect -> --effect.duration <= 0);
	}
	/**
	 * Fixed at 1.62 for every living entity; Minecraft varies it by entity type.
	 */
	@Override
	public float method_5751() { return 1.62F; }
	/**
	 * Replaces any existing effect of the same type; Minecraft merges the two and may refuse the
	 * effect.
	 */
	public boolean method_6092(class_1293 effect) {
		effects.put(effect.method_5579(), effect);
		return true;
	}
	public class_1293 method_6112(class_1291 type) { return effects.get(type); }
	public boolean method_6059(class_1291 type) { return effects.containsKey(type); }
	public boolean method_6016(class_1291 type) { return effects.remove(type) != null; }
	public class_1324 method_5996(class_1320 attribute) { return attributes.get(attribute); }
	public class_5819 method_6051() { return random; }
	public class_1799 method_5998(class_1268 hand) { return mainHand; }
	public void method_6122(class_1268 hand, class_1799 stack) { mainHand = stack; }
}
