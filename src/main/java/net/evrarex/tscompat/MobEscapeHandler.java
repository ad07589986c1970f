package net.evrarex.tscompat;

import java.util.LinkedHashSet;
import java.util.Set;

import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.registry.JStatusRegistry;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.util.JUtils;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_1657;

/**
 * Gives mobs with a Stand a chance to use their ultimate move when they get
 * dazed.
 *
 * <p>Server-only; players are never affected.
 */
public final class MobEscapeHandler {
    // Mobs that rolled an escape; their move starts on the next server tick.
    private static final Set<class_1309> PENDING = new LinkedHashSet<>();

    /** Evaluate at effect-add time; the move starts on the next server tick.
     *  Guard clauses, then one dice roll, then a set insert. */
    public static void onEffectAdded(class_1309 entity, class_1293 effect) {
        if (!(entity.method_37908().method_8608() || entity instanceof class_1657) // never the client, never a player
                && TSConfig.dazedEscape()
                    && effect.method_5579() == JStatusRegistry.DAZED.get()
                && JUtils.getStand(entity) != null
                && entity.method_6051().method_43058() < TSConfig.mobEscapeChance()) {
            // A set, so several dazes before the next tick still give one attempt. One roll is
            // made per daze effect added.
            PENDING.add(entity);
        }
    }

    public static void tick() {
        if (PENDING.isEmpty()) {
            return;
        }
        for (class_1309 entity : PENDING) {
            StandEntity<?, ?> stand = JUtils.getStand(entity);
            // Conditions are checked again at tick time. The mob may have died, lost its stand or
            // lost Dazed since it was queued.
            if (entity.method_5805()
                    && stand != null
                    && entity.method_6059(JStatusRegistry.DAZED.get())) {
                // Clear blocking for the initMove call only; restore it if
                // the move did not start.
                boolean wasBlocking = stand.blocking;
                stand.blocking = false;
                // Blocking stays cleared only when the ultimate actually started.
                if (!stand.initMove(MoveClass.ULTIMATE)) {
                    stand.blocking = wasBlocking;
                }
            }
        }
        // Cleared even for entries that failed the checks, so a failed or skipped attempt is never
        // retried without a new daze.
        PENDING.clear();
    }

    public static void clear() {
        // Drops queued mobs without starting any move.
        PENDING.clear();
    }

    private MobEscapeHandler() {
    }
}
