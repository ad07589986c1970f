/*
 * Pairs server-side barrages into clashes and runs each clash to its end. BarrageMoveMixin feeds
 * each starting barrage into onBarrage. Each call to tick prunes barrages that have finished. It
 * pairs any two whose users stand within ClashOptions.RANGE, then holds both stands in move stun
 * until ClashOptions.DURATION ticks pass or a user dies. Ending a clash cancels both moves, pushes
 * the users apart and sends a ClashPacket to each fighter that is a live player, which the client
 * uses for its camera. Both collections are plain static state with no synchronization.
 */
package net.evrarex.tscompat.clash;

import java.util.*;

import net.arna.jcraft.api.attack.moves.BarrageMove;
import net.arna.jcraft.api.stand.StandEntity;
import net.evrarex.tscompat.network.*;
import net.minecraft.*;

/** Barrage clashes: two barrages whose users stand close lock both fighters for a while. */
public final class ClashManager {
	/**
	 * Distance each user is moved along the line between them when a clash ends, so the pair ends
	 * up about 3 blocks further apart than before.
	 */
	private static final double PUSH = 1.5;

	private static final class Clash {
		final StandEntity<?, ?> first;
		final StandEntity<?, ?> second;
		int ticks;

		Clash(StandEntity<?, ?> first, StandEntity<?, ?> second) {
			this.first = first;
			this.second = second;
		}

		/**
		 * True for either stand or either stand's user, so callers may pass a stand or its
		 * fighter.
		 */
		boolean involves(class_1297 entity) {
			return entity == first || entity == second || entity == first.getUser() || entity == second.getUser();
		}
	}

	/**
	 * Server-side stands whose barrage has started but is not yet paired; insertion order decides
	 * which pairs form first when three or more are in range.
	 */
	private static final Set<StandEntity<?, ?>> BARRAGES = new LinkedHashSet<>();
	private static final List<Clash> CLASHES = new ArrayList<>();

	public static void onBarrage(StandEntity<?, ?> stand) {
		if (!stand.method_37908().method_8608()) BARRAGES.add(stand);
	}

	public static boolean isClashing(class_1297 entity) {
		return CLASHES.stream().anyMatch(clash -> clash.involves(entity));
	}

	public static void tick() {
		// Drops stands whose current move is no longer a barrage or whose user has died.
		BARRAGES.removeIf(stand -> !(stand.getCurrentMove() instanceof BarrageMove) || !stand.getUser().method_5805());
		// Iterates a copy because pairing removes entries from the live set.
		for (StandEntity<?, ?> stand : List.copyOf(BARRAGES)) {
			for (StandEntity<?, ?> other : BARRAGES) {
				// Skips a stand already paired earlier in this pass; range is measured between the
				// users, not the stands, e.g. users 4 blocks apart clash under the default range
				// of 5.
				if (other != stand && BARRAGES.contains(stand)
						&& stand.getUser().method_19538().method_1022(other.getUser().method_19538()) <= ClashOptions.RANGE.getValue()) {
					BARRAGES.remove(other);
					BARRAGES.remove(stand);
					Clash clash = new Clash(stand, other);
					CLASHES.add(clash);
					notify(clash, true);
					// The pair was just removed from BARRAGES, which the inner loop is iterating,
					// so it must stop here.
					break;
				}
			}
		}
		for (Clash clash : List.copyOf(CLASHES)) {
			// The counter is incremented before the test, so with a duration of 60 the clash ends
			// on its 60th tick.
			if (++clash.ticks >= ClashOptions.DURATION.getValue()
					|| !clash.first.getUser().method_5805() || !clash.second.getUser().method_5805()) {
				end(clash);
			} else {
				// Renewing a stun of at least 2 every tick keeps both stands locked for the whole
				// clash without shortening a longer stun already applied.
				clash.first.setMoveStun(Math.max(clash.first.getMoveStun(), 2));
				clash.second.setMoveStun(Math.max(clash.second.getMoveStun(), 2));
			}
		}
	}

	private static void end(Clash clash) {
		CLASHES.remove(clash);
		clash.first.cancelMove();
		clash.second.cancelMove();
		class_1309 a = clash.first.getUser();
		class_1309 b = clash.second.getUser();
		// Unit vector from a's position toward b's, scaled by PUSH; a moves back along it and b
		// forward.
		class_243 apart = b.method_19538().method_1020(a.method_19538()).method_1029().method_1021(PUSH);
		a.method_33574(a.method_19538().method_1020(apart));
		b.method_33574(b.method_19538().method_1019(apart));
		notify(clash, false);
	}

	private static void notify(Clash clash, boolean active) {
		ClashPacket packet = new ClashPacket(clash.first.getUser().method_5628(), clash.second.getUser().method_5628(), active);
		for (class_1309 user : List.of(clash.first.getUser(), clash.second.getUser())) {
			if (user instanceof class_3222 player && player.method_5805()) TSNetwork.sendTo(player, packet);
		}
	}

	public static void forget(class_1309 player) {
		// Ends at most one clash, with the usual cancel, push and end packet, then drops the
		// entity's pending barrages.
		CLASHES.stream().filter(clash -> clash.involves(player)).findFirst().ifPresent(ClashManager::end);
		BARRAGES.removeIf(stand -> stand.getUser() == player);
	}

	public static void clear() {
		CLASHES.clear();
		BARRAGES.clear();
	}

	private ClashManager() {
	}
}
