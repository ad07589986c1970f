// Stand-in: JCraft's CommonCooldownsComponentImpl: cooldowns that count down each tick.
package net.arna.jcraft.common.component.impl.living;

import java.util.*;
import net.arna.jcraft.api.component.living.CommonCooldownsComponent;
import net.arna.jcraft.common.util.CooldownType;
import net.minecraft.class_1297;

public class CommonCooldownsComponentImpl implements CommonCooldownsComponent {
	public final Map<CooldownType, Integer> cooldowns = new EnumMap<>(CooldownType.class);
	private final Map<CooldownType, Integer> initial = new EnumMap<>(CooldownType.class);
	@Override
	public int getCooldown(CooldownType type) { return cooldowns.getOrDefault(type, 0); }
	@Override
	public int getInitialDuration(CooldownType type) { return initial.getOrDefault(type, 0); }
	public void startCooldown(CooldownType type, int ticks) {
		cooldowns.put(type, ticks);
		initial.put(type, ticks);
	}
	public void tick() { cooldowns.replaceAll((type, ticks) -> Math.max(0, ticks - 1)); }
	public void sync(class_1297 entity) {
	}
	@Override
	public String toString() { return cooldowns.toString(); }
}
