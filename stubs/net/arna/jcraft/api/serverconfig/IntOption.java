// Stand-in: JCraft's IntOption.
package net.arna.jcraft.api.serverconfig;

import com.google.gson.JsonElement;
import net.minecraft.class_2960;

public class IntOption extends ConfigOption {
	private int value;
	public IntOption(class_2960 id, int value) {
		super(id);
		this.value = value;
	}
	public int getValue() { return value; }
	public void setValue(int value) { this.value = value; }
	@Override
	public void read(JsonElement json) { value = json.getAsInt(); }
}
