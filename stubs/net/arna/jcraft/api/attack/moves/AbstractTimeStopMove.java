// Stand-in: JCraft's AbstractTimeStopMove: stops time for its configured duration.
package net.arna.jcraft.api.attack.moves;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.serverconfig.IntOption;
import net.arna.jcraft.api.stand.StandEntity;

public class AbstractTimeStopMove extends AbstractMove {
	private final IntOption duration;
	public AbstractTimeStopMove(IntOption duration, int cooldown) {
		super(10, 1, cooldown);
		this.duration = duration;
	}
	@Override
	public void doPerform(StandEntity<?, ?> stand) {
		JCraft.beginTimestop(stand.getUser(), duration.getValue());
		stand.setTsTime(duration.getValue());
	}
}
