// Stand-in: Minecraft's EntityAttributeInstance.
package net.minecraft;

import java.util.*;

public class class_1324 {
	private final double base;
	private final Map<UUID, class_1322> modifiers = new LinkedHashMap<>();
	public class_1324(class_1320 attribute) { base = attribute.fallback(); }
	public void method_6200(UUID id) { modifiers.remove(id); }
	public void method_26835(class_1322 modifier) {
		if (modifiers.putIfAbsent(modifier.id(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied");
	}
	/**
	 * Returns the total without clamping; Minecraft clamps it to the attribute's range.
	 */
	public double method_6194() {
		double value = base;
		for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.field_6328) value += m.amount();
		double result = value;
		for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.field_6330) result += value * m.amount();
		for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.field_6331) result *= 1 + m.amount();
		return result;
	}
}
