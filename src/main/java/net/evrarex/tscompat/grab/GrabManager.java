/*
 * Lets the owner of a running time stop pick up a frozen entity and carry it in front of their
 * eyes. A grab packet reaches onClick, which either releases the current grab or picks the nearest
 * grabbable entity along the line of sight. tick then moves each held target, and its
 * TimeStopHelper partner, to the hold point. It also keeps each target frozen while the grabber's
 * time stop runs. Grabs are keyed by grabber UUID, so each grabber holds at most one target.
 */
package net.evrarex.tscompat.grab;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import net.arna.jcraft.common.tickable.Timestops;
import net.arna.jcraft.common.util.*;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.evrarex.tscompat.*;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/** Grabbing frozen entities with an empty-handed right click during your own time stop. */
public final class GrabManager {
	/**
	 * Blocks from the grabber's eyes, along their look direction, at which a held target is kept.
	 */
	private static final double HOLD_DISTANCE = 2.5;

	private record Grab(class_1309 grabber, class_1297 target) {
	}

	private static final Map<UUID, Grab> GRABS = new ConcurrentHashMap<>();

	public static void onClick(class_1309 player) {
		// A second click while holding releases, using the current look direction as aim.
		if (GRABS.containsKey(player.method_5667())) {
			release(player.method_5667(), player.method_5720());
			return;
		}
		// Starting a grab requires the grab setting and a time stop the player owns.
		if (!TSConfig.grabEnabled() || !TimeStopHelper.hasOwnActiveTimestop(player)) return;
		class_1297 target = lookedAt(player);
		if (target != null) GRABS.put(player.method_5667(), new Grab(player, target));
	}

	@Nullable
	private static class_1297 lookedAt(class_1309 player) {
		class_243 eye = player.method_33571();
		class_243 look = player.method_5720();
		class_1297 best = null;
		// Starts at the reach and shrinks to each accepted distance, so the nearest hit along the
		// line wins.
		double bestDistance = TSConfig.grabReach();
		for (class_1297 entity : player.method_37908().entities) {
			if (entity == player || entity == JUtils.getStand(player) || !grabbable(entity)) continue;
			class_243 toEntity = entity.method_33571().method_1020(eye);
			double along = toEntity.field_1352 * look.field_1352 + toEntity.field_1351 * look.field_1351
					+ toEntity.field_1350 * look.field_1350;
			// along is the distance along the unit look vector; the entity is a hit if it lies
			// ahead, within the current best and at most 1 block off the line, e.g. eyes 3 ahead
			// and 0.5 aside give along 3 and offset 0.5.
			if (along < 0 || along > bestDistance || toEntity.method_1020(look.method_1021(along)).method_1033() > 1.0) continue;
			best = entity;
			bestDistance = along;
		}
		return best;
	}

	private static boolean grabbable(class_1297 entity) {
		// Projectiles count when a time stop covers their position and projectile grabbing is on;
		// other entities need running time-stop ticks of their own, and player-owned ones also
		// need player grabbing on.
		if (entity instanceof class_1676) {
			return TSConfig.grabProjectiles()
					&& TimeStopHelper.timerAt(entity.method_37908(), entity.method_23317(), entity.method_23318(), entity.method_23321()) > 0;
		}
		class_1309 owner = TimeStopHelper.owner(entity);
		if (owner instanceof class_1657 && !TSConfig.grabPlayers()) return false;
		return JComponentPlatformUtils.getTimeStopData(entity).map(d -> d.getTicks() > 0).orElse(false);
	}

	public static void tick(MinecraftServer server) {
		Iterator<Map.Entry<UUID, Grab>> it = GRABS.entrySet().iterator();
		while (it.hasNext()) {
			Grab grab = it.next().getValue();
			DimensionData timestop = Timestops.getTimestop(grab.grabber);
			// A grab ends when the grabber dies, their time stop is gone or spent, or the target
			// dies.
			if (!grab.grabber.method_5805() || timestop == null || timestop.getTimer() <= 0 || !grab.target.method_5805()) {
				it.remove();
				continue;
			}
			class_243 hold = grab.grabber.method_33571().method_1019(grab.grabber.method_5720().method_1021(HOLD_DISTANCE));
			class_243 delta = hold.method_1020(grab.target.method_33571());
			// The same offset moves the target and its partner, keeping their relative positions.
			move(grab.target, delta, timestop.getTimer());
			class_1297 partner = TimeStopHelper.partner(grab.target);
			if (partner != null && partner != grab.grabber) {
				move(partner, delta, timestop.getTimer());
			}
		}
	}

	private static void move(class_1297 entity, class_243 delta, int frozenTicks) {
		entity.method_33574(entity.method_19538().method_1019(delta));
		// Raising frozen ticks to the time stop's remaining timer keeps the entity frozen until
		// that time stop ends, without cutting a longer freeze.
		JComponentPlatformUtils.getTimeStopData(entity).ifPresent(data -> data.setTicks(Math.max(data.getTicks(), frozenTicks)));
	}

	public static void release(UUID grabber, @Nullable class_243 aim) {
		Grab grab = GRABS.remove(grabber);
		if (grab != null && aim != null && grab.target instanceof class_1676 && TSConfig.redirectProjectiles()) {
			// A redirected projectile keeps its speed but points along the aim, e.g. speed 2
			// toward a new aim leaves a velocity of length 2.
			grab.target.method_18799(aim.method_1029().method_1021(grab.target.method_18798().method_1033()));
		}
	}

	public static void forget(class_1309 player) {
		// Drops each grab whose target is owned, per TimeStopHelper.owner, by the given entity.
		GRABS.values().removeIf(grab -> TimeStopHelper.owner(grab.target) == player);
	}

	public static void clear() {
		GRABS.clear();
	}

	private GrabManager() {
	}
}
