// Stand-in: JCraft's MoveClass.
package net.arna.jcraft.api.attack.enums;

public enum MoveClass {
	BARRAGE, ULTIMATE
}
