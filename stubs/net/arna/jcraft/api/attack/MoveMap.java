// Stand-in: JCraft's MoveMap.
package net.arna.jcraft.api.attack;

import java.util.*;
import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.attack.moves.AbstractMove;
import net.arna.jcraft.common.util.CooldownType;

public class MoveMap {
	private final Map<MoveClass, List<Entry<?, ?>>> entries = new EnumMap<>(MoveClass.class);
	public MoveMap put(MoveClass moveClass, AbstractMove move, CooldownType cooldownType) {
		entries.computeIfAbsent(moveClass, c -> new ArrayList<>()).add(new Entry<>(move, cooldownType));
		return this;
	}
	public List<Entry<?, ?>> getEntries(MoveClass moveClass) { return entries.getOrDefault(moveClass, List.of()); }
	public static class Entry<M extends AbstractMove, C extends CooldownType> {
		private final M move;
		private final C cooldownType;
		Entry(M move, C cooldownType) {
			this.move = move;
			this.cooldownType = cooldownType;
		}
		public M getMove() { return move; }
		public C getCooldownType() { return cooldownType; }
	}
}
