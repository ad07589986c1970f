package net.evrarex.tscompat.client;

import net.evrarex.tscompat.config.ConfigOption;
import net.evrarex.tscompat.config.ConfigSchema;

/**
 * Client-only tunables, stored in their own client config file.
 */
public final class TSClientConfig {

    /** {@code true}: while your own time stop is running, the experience bar
     *  counts down the time left (in seconds, one decimal). */
    public static final ConfigOption<Boolean> XP_BAR_TIMER = ConfigOption.bool(
            "xpBar", true,
            "The experience bar shows how much time your time stop has left (in seconds, one decimal)."
    );

    /** {@code true}: while a barrage clash lasts, the camera switches to third
     *  person and orbits both fighters. */
    public static final ConfigOption<Boolean> CLASH_CAMERA = ConfigOption.bool(
            "cinematicCamera", true,
            "The camera switches to third person and orbits both fighters while the clash lasts."
    );

    /**
     * The section names, option keys and the file name are what the stored client file is read and
     * written under, so renaming any of them leaves an existing value behind.
     */
    public static final ConfigSchema SCHEMA = new ConfigSchema("jcraft_tscompat-client.toml")
            .section("counter", ConfigSchema.comment("DIO-style countdown while your own time stop lasts."),
                    XP_BAR_TIMER)
            .section("clash", ConfigSchema.comment("Barrage clash."),
                    CLASH_CAMERA);

    /**
     * Nothing is cached in this class, so each call reads the option's current value.
     */
    public static boolean xpBarTimer() {
        return XP_BAR_TIMER.get();
    }

    public static boolean clashCamera() {
        return CLASH_CAMERA.get();
    }

    /**
     * Static holder only; never instantiated.
     */
    private TSClientConfig() {
    }
}
