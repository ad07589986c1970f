// Stand-in: Minecraft's ServerPlayerEntity.
package net.minecraft;

public class class_3222 extends class_1657 {
	public class_3222(class_3218 world, String name) { super(world, name); }
	/**
	 * Wraps only the player; Minecraft's source also carries position, world and permission level.
	 */
	public class_2168 method_5671() { return new class_2168(this); }
}
