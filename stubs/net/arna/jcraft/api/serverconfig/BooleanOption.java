// Stand-in: JCraft's BooleanOption.
package net.arna.jcraft.api.serverconfig;

import com.google.gson.JsonElement;
import net.minecraft.class_2960;

public class BooleanOption extends ConfigOption {
	private boolean value;
	public BooleanOption(class_2960 id, boolean value) {
		super(id);
		this.value = value;
	}
	public boolean getValue() { return value; }
	public void setValue(boolean value) { this.value = value; }
	@Override
	public void read(JsonElement json) { value = json.getAsBoolean(); }
}
