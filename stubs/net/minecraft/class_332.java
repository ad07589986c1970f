// Stand-in: Minecraft's DrawContext: records the text drawn instead of pixels.
package net.minecraft;

import java.util.*;

public class class_332 {
	public final List<String> drawn = new ArrayList<>();
	public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
		drawn.add(String.format("\"%s\" at (%d, %d)", text, x, y));
		return x + text.length() * 6;
	}
}
