// Stand-in: Minecraft's Random.
package net.minecraft;

public interface class_5819 {
	double method_43058();
	/**
	 * Backed by java.util.Random, not Minecraft's own generators.
	 */
	static class_5819 method_43047() { return new java.util.Random()::nextDouble; }
}
