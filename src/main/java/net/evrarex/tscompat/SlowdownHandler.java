package net.evrarex.tscompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.arna.jcraft.common.util.DimensionData;
import net.evrarex.tscompat.mixin.TimestopsAccessor;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_5134;

/**
 * Slows down the user of a time stop that is about to end while someone
 * else's time stop, which will freeze them, is still running.
 *
 * <p>The slowdown is done with a movement-speed attribute modifier on the
 * server.
 */
public final class SlowdownHandler {
    private static final UUID MODIFIER_ID = UUID.fromString("5b0d6a3e-2f41-4c8e-9a57-3e1f7c2d9b10");
    private static final String MODIFIER_NAME = "jcraft_tscompat timestop slowdown";
    /**
     * Entities that currently carry the slowdown modifier. A set with no entry for an entity means
     * no modifier of ours is on it.
     */
    private static final Set<class_1309> SLOWED = new HashSet<>();

    public static void tick() {
        // Early exit: nothing slowed and no time stops running.
        if (SLOWED.isEmpty() && TimestopsAccessor.tscompat$getTimestops().isEmpty()) {
            return;
        }
        int window = TSConfig.slowdownTicks();
        // A copy, so both loops here see the same list of time stops for the whole tick.
        List<DimensionData> timestops = new ArrayList<>(TimestopsAccessor.tscompat$getTimestops());

        Set<class_1309> slowedNow = new HashSet<>();
        // With a window of 0 nothing is slowed. Every entity from the previous tick is released
        // below.
        if (window > 0) {
            for (DimensionData timestop : timestops) {
                class_1309 user = timestop.getUser();
                int remaining = timestop.getTimer();
                // Only users whose own time stop ends within the window are considered.
                if (user == null || !user.method_5805() || remaining > window) {
                    continue;
                }
                if (willBeFrozenAfter(user, remaining, timestops)) {
                    // Speed drops linearly from normal at remaining == window
                    // to zero when the time stop ends.
                    double speedFactor = Math.max(0, (double) remaining / window);
                    apply(user, speedFactor - 1.0);
                    slowedNow.add(user);
                }
            }
        }
        // Release those that are no longer inside the slowdown window.
        for (class_1309 entity : SLOWED) {
            if (!slowedNow.contains(entity)) {
                remove(entity);
            }
        }
        SLOWED.clear();
        SLOWED.addAll(slowedNow);
    }

    /** True if another user's time stop outlasts this one and has the user
     *  in range. */
    private static boolean willBeFrozenAfter(class_1309 user, int remaining, List<DimensionData> timestops) {
        for (DimensionData other : timestops) {
            class_1309 otherUser = other.getUser();
            // A user's own time stop never counts.
            if (otherUser == null || otherUser == user) {
                continue;
            }
            // Only a strictly longer timer counts. Two time stops ending on the same tick do not
            // trigger a slowdown.
            if (other.getTimer() > remaining && TimeStopHelper.isInRange(user, other)) {
                return true;
            }
        }
        return false;
    }

    private static void apply(class_1309 entity, double amount) {
        class_1324 speed = entity.method_5996(class_5134.field_23719);
        // Entities without a movement speed attribute are left alone.
        if (speed == null) {
            return;
        }
        // Delete and re-add to refresh the value without accumulating it.
        speed.method_6200(MODIFIER_ID);
        // Always the same UUID, so at most one of these modifiers sits on an entity.
        speed.method_26835(new class_1322(MODIFIER_ID, MODIFIER_NAME, amount,
                class_1322.class_1323.field_6331));
    }

    private static void remove(class_1309 entity) {
        class_1324 speed = entity.method_5996(class_5134.field_23719);
        if (speed != null) {
            speed.method_6200(MODIFIER_ID);
        }
    }

    public static void clear() {
        // Removes the modifier from every tracked entity so none keeps the slowdown after the
        // server stops.
        SLOWED.forEach(SlowdownHandler::remove);
        SLOWED.clear();
    }

    private SlowdownHandler() {
    }
}
