// Stand-in: Minecraft's ProjectileEntity (an arrow).
package net.minecraft;

/**
 * Concrete here with the arrow's type; Minecraft's projectile entity is abstract.
 */
public class class_1676 extends class_1297 {
	public static final class_1299<class_1676> TYPE = new class_1299<>("minecraft:arrow");
	public class_1676(class_1937 world, String name) { super(TYPE, world, name); }
}
