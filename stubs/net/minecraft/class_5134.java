// Stand-in: Minecraft's EntityAttributes.
package net.minecraft;

public final class class_5134 {
	/**
	 * Has no clamp range, unlike Minecraft's movement speed attribute.
	 */
	public static final class_1320 field_23719 = new class_1320("generic.movement_speed", 0.1);
}
