// Stand-in: Minecraft's StatusEffectInstance.
package net.minecraft;

/**
 * Keeps only the effect and duration, with no amplifier or display flags, unlike Minecraft's.
 */
public class class_1293 {
	private final class_1291 type;
	int duration;
	public class_1293(class_1291 type, int duration) {
		this.type = type;
		this.duration = duration;
	}
	public class_1293(class_1293 other) { this(other.type, other.duration); }
	public class_1291 method_5579() { return type; }
	public int method_5584() { return duration; }
}
