// Stand-in: JCraft's AbstractMove: a move with a windup, a duration and a cooldown.
package net.arna.jcraft.api.attack.moves;

import net.arna.jcraft.api.stand.StandEntity;

public abstract class AbstractMove {
	public final int windup, duration;
	private final int cooldown;
	protected AbstractMove(int windup, int duration, int cooldown) {
		this.windup = windup;
		this.duration = duration;
		this.cooldown = cooldown;
	}
	public int getCooldown() { return cooldown; }
	public abstract void doPerform(StandEntity<?, ?> stand);
}
