// Stand-in: Minecraft's Item.
package net.minecraft;

public class class_1792 {
	public class_1792(class_1793 settings) {
	}
	/**
	 * Returns the stack untouched; Minecraft's item eats it here when it is food.
	 */
	public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) { return stack; }
	public static class class_1793 {
	}
}
