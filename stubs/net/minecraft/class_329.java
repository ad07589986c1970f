// Stand-in: Minecraft's InGameHud: draws the experience level over its bar.
package net.minecraft;

public class class_329 {
	private final class_310 field_2035;
	public class_329(class_310 client) { field_2035 = client; }
	public void method_1753(class_332 context, float tickDelta) { method_1754(context, 91); }
	public void method_1754(class_332 context, int x) {
		context.method_51433(field_2035.field_1772, String.valueOf(field_2035.field_1724.field_7520), x, 31, 8453920, false);
	}
}
