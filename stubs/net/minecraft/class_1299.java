// Stand-in: Minecraft's EntityType.
package net.minecraft;

public record class_1299<T>(class_6880.class_6883<class_1299<?>> method_40124) {
	/**
	 * Builds its registry entry straight from the id, with no registration.
	 */
	public class_1299(String id) { this(new class_6880.class_6883<>(new class_5321<>(new class_2960(id)))); }
}
