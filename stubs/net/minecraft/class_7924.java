// Stand-in: Minecraft's RegistryKeys.
package net.minecraft;

/**
 * Holds only three registry keys, unlike Minecraft's RegistryKeys, which declares many more.
 */
public final class class_7924 {
	public static final class_5321<class_2378<class_3414>> field_41225 = new class_5321<>(new class_2960("sound_event"));
	public static final class_5321<class_2378<class_1792>> field_41197 = new class_5321<>(new class_2960("item"));
	public static final class_5321<class_2378<class_1291>> field_41208 = new class_5321<>(new class_2960("mob_effect"));
}
