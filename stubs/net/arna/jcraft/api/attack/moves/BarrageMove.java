// Stand-in: JCraft's BarrageMove: a barrage of punches.
package net.arna.jcraft.api.attack.moves;

import net.arna.jcraft.api.stand.StandEntity;

public class BarrageMove extends AbstractMove {
	public BarrageMove() { super(5, 40, 100); }
	@Override
	public void doPerform(StandEntity<?, ?> stand) {
		System.out.println(stand.getUser().method_5477().getString() + "'s barrage begins");
	}
}
