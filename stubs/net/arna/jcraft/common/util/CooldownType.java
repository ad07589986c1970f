// Stand-in: JCraft's CooldownType.
package net.arna.jcraft.common.util;

public enum CooldownType {
	BARRAGE, STAND_ULTIMATE
}
