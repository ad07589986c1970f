package net.evrarex.tscompat;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.attack.MoveMap;
import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.attack.moves.AbstractTimeStopMove;
import net.arna.jcraft.api.component.living.CommonCooldownsComponent;
import net.arna.jcraft.api.registry.JStatusRegistry;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.component.impl.living.CommonCooldownsComponentImpl;
import net.arna.jcraft.common.entity.stand.TheWorldOverHeavenEntity;
import net.arna.jcraft.common.tickable.Timestops;
import net.arna.jcraft.common.util.CooldownType;
import net.arna.jcraft.common.util.DimensionData;
import net.arna.jcraft.common.util.JUtils;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.evrarex.tscompat.compat.AdditionsCompat;
import net.evrarex.tscompat.mixin.TimestopsAccessor;
import net.evrarex.tscompat.network.CounterWindowPacket;
import net.evrarex.tscompat.network.TSNetwork;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3419;

import org.jetbrains.annotations.Nullable;

/**
 * Lógica compartida de contra-timestop y de cancelación del timestop propio: ventanas de
 * contra-timestop, comprobaciones de rango y congelación de usuarios y stands.
 */
public final class TimeStopHelper {
	/** Techo duro de la ventana de contra-timestop, en ticks. */
	public static final int MAX_WINDOW_TICKS = 100;
	/** Ventana mínima para el timestop de Star Platinum de Additions. */
	private static final int ADDITIONS_SP_WINDOW = 60;

	/**
	 * maxTicks es el tope duro de la ventana; minTicks, los ticks mínimos durante los que se
	 * sostiene al usuario.
	 */
	private static final class CounterWindow {
		final class_1309 user;
		/** Eliminado para habilitar el contra-timestop; restaurado si el move no llega a arrancar. */
		@Nullable
		class_1293 removedDaze;
		int minTicks;
		int maxTicks = MAX_WINDOW_TICKS;

		CounterWindow(class_1309 user, int minTicks) {
			this.user = user;
			this.minTicks = minTicks;
		}
	}

	private static final Map<UUID, CounterWindow> COUNTER_WINDOWS = new ConcurrentHashMap<>();
	/** Ventanas recién abiertas que aún esperan a afterMoveInit. */
	private static final Set<UUID> AWAITING_INIT = ConcurrentHashMap.newKeySet();
	/** Tick de inicio de cada timestop propio de un jugador: la base de cuándo puede cancelarse. */
	private static final Map<UUID, Long> TIMESTOP_START = new ConcurrentHashMap<>();

	private TimeStopHelper() {
	}

	/** El usuario de un stand; la propia entidad si es viva; si no, null. */
	@Nullable
	public static class_1309 owner(class_1297 entity) {
		if (entity instanceof StandEntity<?, ?> stand) return stand.getUser();
		return entity instanceof class_1309 living ? living : null;
	}

	/** Contraparte: el stand de un jugador; el jugador de un stand. */
	@Nullable
	public static class_1297 partner(class_1297 entity) {
		// Unlike owner, this returns the stand for a living entity rather than the entity itself.
		if (entity instanceof StandEntity<?, ?> stand) return stand.getUser();
		return entity instanceof class_1309 living ? JUtils.getStand(living) : null;
	}

	/** Si el dueño de la entidad tiene un timestop propio en curso. */
	public static boolean hasOwnActiveTimestop(class_1297 entity) {
		class_1309 owner = owner(entity);
		if (owner == null) return false;
		DimensionData timestop = Timestops.getTimestop(owner);
		// A timestop whose timer has reached 0 no longer counts as active.
		return timestop != null && timestop.getTimer() > 0;
	}

	/** Exenta de congelación: ventana de contra abierta o timestop propio activo. */
	public static boolean isImmune(class_1297 entity) {
		class_1309 owner = owner(entity);
		if (owner == null) return false;
		return COUNTER_WINDOWS.containsKey(owner.method_5667()) || hasOwnActiveTimestop(owner);
	}

	public static boolean isInsideOtherTimestop(class_1309 entity) {
		return isInsideOtherTimestop(entity, null);
	}

	/**
	 * Hay un timestop ajeno que cubre a la entidad; {@code excluded} deja fuera el timestop de
	 * esa entidad.
	 */
	public static boolean isInsideOtherTimestop(class_1309 entity, @Nullable class_1297 excluded) {
		for (DimensionData timestop : TimestopsAccessor.tscompat$getTimestops()) {
			// The user's own timestop and excluded's timestop never count as foreign.
			if (timestop.getUser() != null
					&& timestop.getUser() != entity
					&& timestop.getUser() != excluded
					&& timestop.getTimer() > 0
					&& isInRange(entity, timestop))
				return true;
		}
		return false;
	}

	/** La entidad está dentro de la caja del timestop, con los rangos de TSConfig. */
	public static boolean isInRange(class_1297 entity, DimensionData timestop) {
		class_243 center = timestop.getPos();
		if (center == null || !timestop.getWorldKey().equals(entity.method_37908().method_27983()))
			return false;
		return inBox(center, entity.method_23317(), entity.method_23318(), entity.method_23321(),
				TSConfig.rangeHorizontal(), TSConfig.rangeVertical());
	}

	public static final ThreadLocal<class_1937> TICKING_LEVEL = new ThreadLocal<>();

	/** El timer del timestop activo que cubre el punto, o 0. */
	public static int timerAt(@Nullable class_1937 level, double x, double y, double z) {
		List<DimensionData> timestops = TimestopsAccessor.tscompat$getTimestops();
		double horizontal = TSConfig.rangeHorizontal();
		double vertical = TSConfig.rangeVertical();
		for (int i = 0; i < timestops.size(); i++) {
			DimensionData timestop;
			// The list is read by index, so a concurrent shrink ends the scan with 0 instead of
			// failing.
			try {
				timestop = timestops.get(i);
			} catch (IndexOutOfBoundsException e) {
				return 0; // lista mutada concurrentemente
			}
			// A null level matches timestops in any dimension.
			if (timestop == null || timestop.getPos() == null || timestop.getTimer() <= 0
					|| (level != null && !level.method_27983().equals(timestop.getWorldKey())))
				continue;
			if (inBox(timestop.getPos(), x, y, z, horizontal, vertical))
				return timestop.getTimer();
		}
		return 0;
	}

	/**
	 * Caja centrada en {@code center}: rango horizontal en x y z, vertical en y.
	 */
	public static boolean inBox(class_243 center, double x, double y, double z,
								double horizontal, double vertical) {
		// This is an axis-aligned box with inclusive edges, not a sphere. A point exactly at the
		// horizontal range on both x and z still counts.
		return Math.abs(x - center.field_1352) <= horizontal
				&& Math.abs(z - center.field_1350) <= horizontal
				&& Math.abs(y - center.field_1351) <= vertical;
	}

	public static boolean inCounterWindow(class_1297 entity) {
		class_1309 owner = owner(entity);
		return owner != null && COUNTER_WINDOWS.containsKey(owner.method_5667());
	}

	/**
	 * Abre una ventana de contra-timestop si el usuario está congelado por un timestop ajeno o
	 * dazed y el move usado puede detener el tiempo.
	 */
	public static void tryCounterTimestop(StandEntity<?, ?> stand, @Nullable MoveClass moveClass) {
		if (moveClass == null
				|| !TSConfig.counterEnabled()
				|| stand.method_37908().method_8608()
				) return;
		class_1309 user = stand.getUser();
		// Only one window per user. A user who already runs a timestop has nothing to counter.
		if (user == null || COUNTER_WINDOWS.containsKey(user.method_5667()) || hasOwnActiveTimestop(user))
			return;
		boolean frozen = isInsideOtherTimestop(user);
		class_1293 daze = TSConfig.dazedEscape() ? user.method_6112(JStatusRegistry.DAZED.get()) : null;
		if (!frozen && daze == null) return;
		int minTicks = counterMinTicks(stand, user, moveClass);
		if (minTicks < 0) return;

		DebugLog.log("S", "tryCounter {} move={} minTicks={} frozen={} dazed={} | {}",
				user.method_5477().getString(), moveClass, minTicks, frozen, daze != null, DebugLog.state(user));

		CounterWindow window = new CounterWindow(user, minTicks);
		if (daze != null) {
			// A copy of the daze is kept so afterMoveInit can reapply it if the move never starts.
			window.removedDaze = new class_1293(daze);
			user.method_6016(JStatusRegistry.DAZED.get());
		}
		// The window is stored before unfreezing, so isImmune already reports the user as exempt
		// when the freeze is lifted.
		COUNTER_WINDOWS.put(user.method_5667(), window);
		AWAITING_INIT.add(user.method_5667());
		// Descongelados para poder ejecutar el move.
		unfreeze(user);
		unfreeze(stand);
	}

	/**
	 * Tras iniciar el move de una ventana recién abierta: si no arrancó, cierra la ventana y
	 * devuelve el dazed; si es un timestop, lo ejecuta en el acto.
	 */
	public static void afterMoveInit(StandEntity<?, ?> stand, boolean started) {
		class_1309 user = stand.getUser();
		// remove returns false for a second call or for an unknown user, so each window is handled
		// by afterMoveInit at most once.
		if (user == null || !AWAITING_INIT.remove(user.method_5667())) return;
		DebugLog.log("S", "afterMoveInit {} started={} currentMove={} moveStun={} blocking={}",
				user.method_5477().getString(), started,
				stand.getCurrentMove() == null ? null : stand.getCurrentMove().getClass().getSimpleName(),
				stand.getMoveStun(), stand.blocking);

		if (!started) {
			CounterWindow window = COUNTER_WINDOWS.remove(user.method_5667());
			if (window != null && window.removedDaze != null)
				user.method_6092(window.removedDaze);
			return;
		}

		// The timestop is performed at once. If it still did not begin, the user is held like any
		// charging counter, and the window closes through tick.
		if (stand.getCurrentMove() instanceof AbstractTimeStopMove) {
			// Se ejecuta de inmediato y se cancela el resto del move.
			performNow(stand);
			stand.cancelMove();
			if (hasOwnActiveTimestop(user)) return;
			DebugLog.log("S", "el time stop instantaneo de {} no arranco; se usa la carga protegida",
					user.method_5477().getString());
		}
		holdUser(user);
		TSNetwork.sendToTrackingAndSelf(user,
				new CounterWindowPacket(user.method_5628(), MAX_WINDOW_TICKS));
	}

	/**
	 * Al comenzar un timestop: cierra la ventana de quien lo lanza, anota el inicio si es un
	 * jugador y lo descongela junto con su stand.
	 */
	public static void onTimestopBegin(class_1309 timestopper) {
		boolean wasCounter = COUNTER_WINDOWS.remove(timestopper.method_5667()) != null;
		if (timestopper instanceof class_1657)
			TIMESTOP_START.put(timestopper.method_5667(), timestopper.method_37908().method_8510());
		DebugLog.log("S", "beginTimestop {} counter={} | {}", timestopper.method_5477().getString(),
				wasCounter, DebugLog.state(timestopper));
		// A packet with 0 ticks tells clients to close a window they were shown. It is only sent
		// when one was open.
		if (wasCounter)
			TSNetwork.sendToTrackingAndSelf(timestopper, new CounterWindowPacket(timestopper.method_5628(), 0));
		unfreeze(timestopper);
		unfreeze(JUtils.getStand(timestopper));
	}

	/** minTicks de la ventana, o -1 si no puede abrirse. */
	private static int counterMinTicks(StandEntity<?, ?> stand, class_1309 user, MoveClass moveClass) {
		MoveMap.Entry<?, ?> entry = timestopEntry(stand, moveClass);
		if (entry != null) {
			// A move with cooldown 0 is never blocked, even if its cooldown type is still running.
			if (isOnCooldown(user, entry.getCooldownType(), entry.getMove().getCooldown()))
				return -1;
			return TSConfig.counterExtraTicks();
		}
		// Additions: timestop de Star Platinum en la tecla ultimate.
		if (moveClass == MoveClass.ULTIMATE && AdditionsCompat.canStarPlatinumTimestop(stand, user)
				&& !isOnCooldown(user, CooldownType.STAND_ULTIMATE, 1))
			return ADDITIONS_SP_WINDOW;
		return -1;
	}

	@Nullable
	private static MoveMap.Entry<?, ?> timestopEntry(StandEntity<?, ?> stand, MoveClass moveClass) {
		for (MoveMap.Entry<?, ?> entry : stand.getMoveMap().getEntries(moveClass))
			if (entry.getMove() instanceof AbstractTimeStopMove)
				return entry;
		return null;
	}

	/**
	 * Cancela el timestop propio en curso, con un cooldown proporcional al tiempo consumido si
	 * está configurado.
	 */
	public static boolean tryCancelOwnTimestop(StandEntity<?, ?> stand, @Nullable MoveClass moveClass) {
		if (moveClass == null
				|| !TSConfig.cancelEnabled()
				|| stand.method_37908().method_8608()
				|| stand instanceof TheWorldOverHeavenEntity) return false;
		class_1309 user = stand.getUser();
		// No cancelling while a counter window for this user is open.
		if (user == null || COUNTER_WINDOWS.containsKey(user.method_5667())) return false;
		DimensionData timestop = Timestops.getTimestop(user);
		if (timestop == null || timestop.getTimer() <= 0) return false;
		// The timestop must be in the user's current dimension.
		if (!user.method_37908().method_27983().equals(timestop.getWorldKey())) return false;

		// La misma tecla del timestop es la que lo cancela.
		MoveMap.Entry<?, ?> entry = timestopEntry(stand, moveClass);
		CooldownType cooldownType;
		if (entry != null) {
			cooldownType = entry.getCooldownType();
		} else if (moveClass == MoveClass.ULTIMATE
				&& AdditionsCompat.canStarPlatinumTimestop(stand, user)) {
			cooldownType = CooldownType.STAND_ULTIMATE;
		} else return false;

		// With no recorded start, started is 0 and elapsed is the whole world time, so the
		// minimum-ticks check always passes.
		long started = TIMESTOP_START.getOrDefault(user.method_5667(), 0L);
		long elapsed = user.method_37908().method_8510() - started;
		if (elapsed < TSConfig.cancelMinTicks()) return false;

		DebugLog.log("S", "cancelTimestop {} elapsed={} left={} | {}", user.method_5477().getString(),
				elapsed, timestop.getTimer(), DebugLog.state(user));
		if (TSConfig.cancelProportionalCooldown() && cooldownType != null) {
			CommonCooldownsComponent cooldowns = JComponentPlatformUtils.getCooldowns(user);
			// used is the share of the timestop already spent. For example, elapsed 40 and timer
			// 60 give 0.4.
			double used = elapsed / (double) (elapsed + timestop.getTimer());
			int current = cooldowns.getCooldown(cooldownType);
			int cooldown = (int) Math.ceil(cooldowns.getInitialDuration(cooldownType)
					* TSConfig.cancelMinCooldownPercent() / 100.0);
			// The result is at least 1 and at least the configured floor, but never above the
			// current cooldown. With current 200, used 0.4, initial duration 300 and a 20% floor,
			// this is min(200, max(60, 80)) = 80. With current 0 it stays 0.
			cooldown = Math.min(current, Math.max(Math.max(1, cooldown), (int) Math.ceil(current * used)));
			if (cooldowns instanceof CommonCooldownsComponentImpl impl) {
				impl.cooldowns.put(cooldownType, cooldown);
				impl.sync(user);
			}
		}
		JCraft.stopTimestop(user);
		stand.setTsTime(0);
		TIMESTOP_START.remove(user.method_5667());
		// Sonido de reanudación del tiempo en la posición del usuario.
		user.method_37908().method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), TSSounds.TIME_RESUME.get(), class_3419.field_15248, 1.0F, 1.0F);
		return true;
	}

	/**
	 * Ejecuta el move actual del stand sin esperar a su carga.
	 */
	private static void performNow(StandEntity<?, ?> stand) {
		stand.getCurrentMove().doPerform(stand);
	}

	/**
	 * Si el stand del usuario está ejecutando un move de timestop.
	 */
	private static boolean isChargingTimestop(class_1309 user) {
		StandEntity<?, ?> stand = JUtils.getStand(user);
		return stand != null && stand.getCurrentMove() instanceof AbstractTimeStopMove;
	}

	private static boolean isOnCooldown(class_1309 user, @Nullable CooldownType type, int moveCooldown) {
		return type != null
				&& moveCooldown > 0
				&& JComponentPlatformUtils.getCooldowns(user).getCooldown(type) > 0;
	}

	/**
	 * Mantiene al usuario con al menos dos ticks de congelación.
	 */
	private static void holdUser(class_1309 user) {
		JComponentPlatformUtils.getTimeStopData(user).ifPresent(data -> {
			// The hold only raises the ticks to 2 and never shortens a longer freeze.
			if (data.getTicks() <= 1) data.setTicks(2);
		});
	}

	/**
	 * Quita la congelación de la entidad si la tiene.
	 */
	public static void unfreeze(@Nullable class_1297 entity) {
		if (entity != null)
			JComponentPlatformUtils.getTimeStopData(entity).ifPresent(data -> {
				// Ticks are only written when positive, so entities that are not frozen are left
				// untouched.
				if (data.getTicks() > 0) data.setTicks(0);
			});
	}

	public static void tick() {
		Iterator<Map.Entry<UUID, CounterWindow>> it = COUNTER_WINDOWS.entrySet().iterator();
		while (it.hasNext()) {
			CounterWindow window = it.next().getValue();
			// maxTicks counts down from the first tick, even while the window still waits for
			// afterMoveInit, so the 100-tick cap covers the whole window and not only the hold
			// phase.
			window.maxTicks--;
			if (AWAITING_INIT.contains(window.user.method_5667())) {
				// A waiting window skips the minTicks countdown. Once maxTicks runs out it stops
				// waiting and falls through, and the check below then closes it.
				if (window.maxTicks > 0) continue;
				// afterMoveInit nunca llegó: se deja de esperar.
				AWAITING_INIT.remove(window.user.method_5667());
			}
			window.minTicks--;
			boolean charging = isChargingTimestop(window.user);
			// The hold goes on while the user is alive, under the cap, and either still charging a
			// timestop or short of minTicks. With minTicks 60, a user who stops charging is
			// released about 60 ticks after init, and never later than 100 ticks after the window
			// opened.
			if (window.user.method_5805() && window.maxTicks > 0
					&& (charging || window.minTicks > 0)) {
				holdUser(window.user); // re-asegura la retención del usuario
				continue;
			}
			DebugLog.log("S", "counter window ended {} charging={} maxLeft={}",
					window.user.method_5477().getString(), charging, window.maxTicks);
			it.remove();
			TSNetwork.sendToTrackingAndSelf(window.user, new CounterWindowPacket(window.user.method_5628(), 0));
		}
	}

	/**
	 * Resets all windows, pending inits and recorded starts at once.
	 */
	public static void clear() {
		COUNTER_WINDOWS.clear();
		AWAITING_INIT.clear();
		TIMESTOP_START.clear();
	}
}
