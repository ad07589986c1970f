// Stand-in: JCraft's MoveInputType.
package net.arna.jcraft.api.attack.enums;

public enum MoveInputType {
	BARRAGE(MoveClass.BARRAGE), ULTIMATE(MoveClass.ULTIMATE);
	private final MoveClass moveClass;
	MoveInputType(MoveClass moveClass) { this.moveClass = moveClass; }
	public MoveClass getMoveClass() { return moveClass; }
}
