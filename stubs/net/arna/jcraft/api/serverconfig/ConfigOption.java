// Stand-in: JCraft's ConfigOption: server options, registered by id.
package net.arna.jcraft.api.serverconfig;

import com.google.gson.JsonElement;
import java.util.*;
import net.minecraft.class_2960;

public abstract class ConfigOption {
	private static final Map<class_2960, ConfigOption> OPTIONS = new HashMap<>();
	protected ConfigOption(class_2960 id) { OPTIONS.put(id, this); }
	public static ConfigOption getOption(class_2960 id) { return OPTIONS.get(id); }
	public abstract void read(JsonElement json);
}
