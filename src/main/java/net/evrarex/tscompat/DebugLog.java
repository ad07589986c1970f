/*
 * Builds one-line text summaries of an entity's time-stop state for debug tracing. The summary
 * holds the entity's frozen ticks, its Stand's frozen ticks if it has a Stand, and its position.
 * ENABLED is a compile-time constant flag.
 */
package net.evrarex.tscompat;

import net.arna.jcraft.common.util.JUtils;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.class_1297;
import net.minecraft.class_1309;

/**
 * Debug tracing helpers.
 */
public final class DebugLog {
    public static final boolean ENABLED = false;

    public static void log(String side, String message, Object... args) {
    }

    /** One-line summary of an entity's frozen/stand state. */
    public static String state(class_1297 entity) {
        if (entity == null) {
            return "null";
        }
        // An entity with no time-stop data reports -1, so "frozenTicks=-1" means no data, which is
        // not the same as a frozen count of 0.
        int ticks = JComponentPlatformUtils.getTimeStopData(entity).map(d -> d.getTicks()).orElse(-1);
        String standInfo = "";
        // The Stand part is added only for living entities whose getStand result is non-null; in
        // every other case standInfo stays empty.
        if (entity instanceof class_1309 living && JUtils.getStand(living) != null) {
            class_1297 stand = JUtils.getStand(living);
            int standTicks = JComponentPlatformUtils.getTimeStopData(stand).map(d -> d.getTicks()).orElse(-1);
            standInfo = " stand=" + stand.method_5864().method_40124().method_40237().method_29177()
                    + " standTicks=" + standTicks;
        }
        // The position uses two decimals, so x=12.5, y=64, z=-3.25 prints as " pos=(12.50, 64.00,
        // -3.25)".
        return entity.method_5477().getString()
                + " frozenTicks=" + ticks
                + standInfo
                + String.format(" pos=(%.2f, %.2f, %.2f)", entity.method_23317(), entity.method_23318(), entity.method_23321());
    }

    private DebugLog() {
    }
}
