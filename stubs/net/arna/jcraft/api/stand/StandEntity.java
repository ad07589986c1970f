// Stand-in: JCraft's StandEntity: a user's Stand, its moves, move stun and cooldowns.
package net.arna.jcraft.api.stand;

import net.arna.jcraft.api.attack.MoveMap;
import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.attack.moves.*;
import net.arna.jcraft.api.serverconfig.IntOption;
import net.arna.jcraft.common.config.JServerConfig;
import net.arna.jcraft.common.component.impl.living.CommonCooldownsComponentImpl;
import net.arna.jcraft.common.entity.stand.TheWorldOverHeavenEntity;
import net.arna.jcraft.common.util.*;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.*;

public class StandEntity<E, S> extends class_1309 {
	private final class_1309 user;
	private final MoveMap moveMap = new MoveMap().put(MoveClass.BARRAGE, new BarrageMove(), CooldownType.BARRAGE);
	public boolean blocking;
	private AbstractMove currentMove;
	private int moveStun, windup, tsTime;
	protected StandEntity(String id, class_1309 user) {
		super(new class_1299<>(id), user.method_37908(), user.method_5477().getString() + "'s Stand");
		this.user = user;
		JUtils.STANDS.put(user, this);
		user.method_37908().entities.add(this);
	}
	/** Summons the Stand named by its id path (the_world, star_platinum, ...) for the user. */
	public static StandEntity<?, ?> create(String name, class_1309 user) {
		StandEntity<?, ?> stand = name.equals("the_world_over_heaven") ? new TheWorldOverHeavenEntity(user) : new StandEntity<>("jcraft:" + name, user);
		IntOption duration = switch (name) {
			case "the_world" -> JServerConfig.TW_DURATION;
			case "star_platinum_the_world" -> JServerConfig.SPTW_DURATION;
			case "the_world_over_heaven" -> JServerConfig.TWOH_DURATION;
			default -> null;
		};
		if (duration != null) stand.moveMap.put(MoveClass.ULTIMATE, new AbstractTimeStopMove(duration, 400), CooldownType.STAND_ULTIMATE);
		return stand;
	}
	public class_1309 getUser() { return user; }
	public MoveMap getMoveMap() { return moveMap; }
	public AbstractMove getCurrentMove() { return currentMove; }
	public int getMoveStun() { return moveStun; }
	public void setMoveStun(int moveStun) { this.moveStun = moveStun; }
	public void setTsTime(int tsTime) { this.tsTime = tsTime; }
	public boolean initMove(MoveClass moveClass) {
		CommonCooldownsComponentImpl cooldowns = JComponentPlatformUtils.getCooldowns(user);
		if (currentMove != null || moveStun > 0 || moveMap.getEntries(moveClass).isEmpty()) return false;
		MoveMap.Entry<?, ?> entry = moveMap.getEntries(moveClass).get(0);
		if (cooldowns.getCooldown(entry.getCooldownType()) > 0) return false;
		currentMove = entry.getMove();
		windup = currentMove.windup;
		moveStun = windup + currentMove.duration;
		cooldowns.startCooldown(entry.getCooldownType(), currentMove.getCooldown());
		return true;
	}
	public void cancelMove() {
		currentMove = null;
		moveStun = 0;
	}
	@Override
	public void method_5773() {
		method_33574(user.method_19538().method_1019(user.method_5720().method_1021(-1)));
		JComponentPlatformUtils.getCooldowns(user).tick();
		if (currentMove == null) return;
		if (windup > 0 && --windup == 0) currentMove.doPerform(this);
		if (--moveStun <= 0) cancelMove();
	}
}
