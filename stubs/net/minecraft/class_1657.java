// Stand-in: Minecraft's PlayerEntity.
package net.minecraft;

public class class_1657 extends class_1309 {
	public static final class_1299<class_1657> TYPE = new class_1299<>("minecraft:player");
	public int field_7520;
	/**
	 * Takes a plain name where Minecraft's player takes a game profile.
	 */
	public class_1657(class_1937 world, String name) { super(TYPE, world, name); }
}
