/*
 * Declares each common option with its default, bounds and file comment, then groups them into
 * named TOML sections in SCHEMA. It also gives typed static accessors that the feature classes
 * read. The key "enabled" is used in four sections (counter, cancel, grab, practice), and those
 * keys stay distinct only because each option is placed in a different section. The accessors call
 * get() each time and cache nothing. practiceEnabled and sptwUpgradable also check
 * SCHEMA.isLoaded, so before the config loads, practice reads as off and sptw as upgradable.
 */
package net.evrarex.tscompat;

import java.util.List;

import net.evrarex.tscompat.config.ConfigOption;
import net.evrarex.tscompat.config.ConfigSchema;

/**
 * All of the mod's settings: its options (defaults, constraints and docs) and
 * how they are grouped in the config file.
 *
 * <p>Group it with {@link ConfigSchema#section} to control where each value
 * lives in the file.
 */
public final class TSConfig {
    // --- Time stop range ---
    public static final ConfigOption<Integer> RANGE_HORIZONTAL = ConfigOption.intRange(
            "horizontal", 96, 16, 256,
            "Horizontal range (X/Z).");
    /**
     * The intRange arguments are key, default, min and max, followed by comment lines; here 96
     * must lie within 16..256, the same bounds as the horizontal range.
     */
    public static final ConfigOption<Integer> RANGE_VERTICAL = ConfigOption.intRange(
            "vertical", 96, 16, 256,
            "Vertical range (Y).");

    // --- Counter time stop ---
    public static final ConfigOption<Boolean> COUNTER_ENABLED =
            ConfigOption.bool("enabled", true);
    /**
     * Default 10, allowed 0..100; 0 adds no extra ticks on top of the move's windup.
     */
    public static final ConfigOption<Integer> COUNTER_EXTRA_TICKS = ConfigOption.intRange(
            "extraTicks", 10, 0, 100,
            "Extra ticks of freedom on top of the move's windup, in case the time stop takes a while to start.");

    /** Ticks over which the user of an ending time stop slows down before a
     *  still-running foreign time stop freezes them. 0 = disabled. */
    public static final ConfigOption<Integer> SLOWDOWN_TICKS = ConfigOption.intRange(
            "slowdownTicks", 20, 0, 100,
            "If your time stop ends while someone else's is still running, you slow down over this many ticks",
            "before being frozen (20 ticks = 1 second). 0 disables it.");

    /**
     * This boolean sits in the counter section of SCHEMA, and MobEscapeHandler.onEffectAdded also
     * checks it before queueing any mob.
     */
    public static final ConfigOption<Boolean> DAZED_ESCAPE = ConfigOption.bool("dazedEscape", true,
            "Lets you activate your time stop while Dazed, e.g. while being hit by a barrage.",
            "It is instant and removes the Dazed effect.");

    /** Chance that a mob with a Stand uses its ultimate each time it gets
     *  dazed. */
    public static final ConfigOption<Double> MOB_ESCAPE_CHANCE = ConfigOption.doubleRange(
            "mobEscapeChance", 0.15, 0.0, 1.0,
            "Chance (0 to 1) that a mob with a time stop available uses it each time a hit dazes it.");

    // --- Cancelling your own time stop by re-pressing its key ---
    public static final ConfigOption<Boolean> CANCEL_ENABLED =
            ConfigOption.bool("enabled", true);
    /**
     * Default 10 ticks (half a second at 20 ticks per second), allowed 0..100.
     */
    public static final ConfigOption<Integer> CANCEL_MIN_TICKS = ConfigOption.intRange(
            "minTicks", 10, 0, 100,
            "Ticks that must pass after the time stop starts before it can be cancelled (10 ticks = half a second).",
            "Prevents cancelling it with the same key press or a double click.");
    /**
     * This works together with CANCEL_MIN_COOLDOWN_PERCENT, which sets the lowest cooldown when
     * this option is true.
     */
    public static final ConfigOption<Boolean> CANCEL_PROPORTIONAL_COOLDOWN = ConfigOption.bool(
            "proportionalCooldown", true,
            "true: the cooldown is reduced according to how much of the time stop you used. false: the full cooldown applies even if you cancel.");
    /** Floor for the proportional cooldown, as a percentage of the full
     *  cooldown. */
    public static final ConfigOption<Integer> CANCEL_MIN_COOLDOWN_PERCENT = ConfigOption.intRange(
            "minCooldownPercent", 50, 0, 100,
            "With proportionalCooldown, the cooldown never drops below this percentage of the full cooldown.",
            "Prevents cancelling right away and repeating to stop time many more times.");

    // --- Grabbing entities with an empty-handed right click ---
    public static final ConfigOption<Boolean> GRAB_ENABLED =
            ConfigOption.bool("enabled", true);
    /**
     * With the default true, frozen players and their Stands can be grabbed; with false they
     * cannot.
     */
    public static final ConfigOption<Boolean> GRAB_PLAYERS = ConfigOption.bool("players", true,
            "Allow grabbing frozen players and their Stands.");
    /**
     * Reach is a double in blocks: default 6.0, limited to 2.0..16.0.
     */
    public static final ConfigOption<Double> GRAB_REACH = ConfigOption.doubleRange("reach", 6.0, 2.0, 16.0,
            "Maximum grab distance, in blocks.");
    public static final ConfigOption<Boolean> GRAB_PROJECTILES = ConfigOption.bool("projectiles", true,
            "Allow grabbing frozen projectiles (arrows, knives, tridents...).");
    public static final ConfigOption<Boolean> REDIRECT_PROJECTILES = ConfigOption.bool("redirectProjectiles", true,
            "When you release a projectile with a click, it flies where you aim once time resumes.");

    // --- Practice mastery: time stop growing with use ---
    public static final ConfigOption<Boolean> PRACTICE_ENABLED =
            ConfigOption.bool("enabled", true);
    /**
     * Default 50, allowed 5..100; practiceStart turns it into a fraction, so no first use can
     * start below 5% of the normal duration.
     */
    public static final ConfigOption<Integer> PRACTICE_START_PERCENT = ConfigOption.intRange(
            "startPercent", 50, 5, 100,
            "Duration of the first time stop, as a percentage of the normal duration.");
    /**
     * The minimum of 1 means mastery always needs at least one use.
     */
    public static final ConfigOption<Integer> PRACTICE_USES_TO_MASTER = ConfigOption.intRange(
            "usesToMaster", 20, 1, 1000,
            "Uses needed to reach the normal duration.");

    /**
     * This option sits in the practice section alongside PRACTICE_STANDS.
     */
    public static final ConfigOption<Boolean> THE_WORLD_NEEDS_JOESTAR_BLOOD = ConfigOption.bool(
            "theWorldNeedsJoestarBlood", true,
            "Like DIO in the anime: The World's time stop does not grow until the player drinks Joestar Blood.");

    /** Only these Stands grow; the rest always last what /jconfig says. */
    public static final ConfigOption<List<? extends String>> PRACTICE_STANDS = ConfigOption.stringList(
            "stands", List.of("jcraft:the_world"),
            "Stands whose time stop grows with practice. All others always last what /jconfig says.",
            "The World: with Joestar Blood it goes from half (5 s) to the full duration (10 s).");

    /**
     * Placed in the practice section; its file comment says it is applied on every world load.
     */
    public static final ConfigOption<Boolean> SPTW_UPGRADABLE = ConfigOption.bool(
            "sptwUpgradable", true,
            "Only with JCraft Additions. true: TSO leaves Additions' sptw_upgradable_timestop alone (new worlds start with it on).",
            "false: it always lasts jcraft:sptw_time_stop_duration from /jconfig. Applied every time a world loads.");

    // ---- Schema: sections and their options ---------------------------------

    public static final ConfigSchema SCHEMA = new ConfigSchema("jcraft_tscompat-common.toml")
        .section("range", ConfigSchema.comment(
                "Time stop range over entities, in blocks from the point where time was stopped.",
                "JCraft uses 96 for both. Above the simulation distance it has no effect."),
            RANGE_HORIZONTAL, RANGE_VERTICAL)
        .section("counter", ConfigSchema.comment(
                "Counter time stop: stop time while frozen by someone else's time stop."),
            COUNTER_ENABLED, COUNTER_EXTRA_TICKS, SLOWDOWN_TICKS, DAZED_ESCAPE, MOB_ESCAPE_CHANCE)
        .section("cancel", ConfigSchema.comment(
                "Cancel your own time stop by pressing its key again while it lasts."),
            CANCEL_ENABLED, CANCEL_MIN_TICKS, CANCEL_PROPORTIONAL_COOLDOWN, CANCEL_MIN_COOLDOWN_PERCENT)
        .section("grab", ConfigSchema.comment(
                "Grab frozen entities with right click and an empty hand during your own time stop."),
            GRAB_ENABLED, GRAB_PLAYERS, GRAB_REACH, GRAB_PROJECTILES, REDIRECT_PROJECTILES)
        .section("practice", ConfigSchema.comment(
                "The time stop grows with practice, like DIO: it starts shorter and reaches its normal duration with use.",
                "Tracked per player and per Stand. Mobs always use the full duration.",
                "Star Platinum and Star Platinum: The World are skipped if JCraft Additions is installed, since it already does this for them."),
            PRACTICE_ENABLED, PRACTICE_START_PERCENT, PRACTICE_USES_TO_MASTER,
            THE_WORLD_NEEDS_JOESTAR_BLOOD, PRACTICE_STANDS, SPTW_UPGRADABLE);

    // ---- Typed accessors ----------------------------------------------------

    public static double rangeHorizontal() {
        // The range options hold Integers and these accessors widen them to double, so the default
        // 96 is returned as 96.0.
        return RANGE_HORIZONTAL.get();
    }

    public static double rangeVertical() {
        return RANGE_VERTICAL.get();
    }

    public static boolean counterEnabled() {
        return COUNTER_ENABLED.get();
    }

    public static int counterExtraTicks() {
        return COUNTER_EXTRA_TICKS.get();
    }

    public static int slowdownTicks() {
        // SlowdownHandler.tick reads this each tick; when it returns 0, no user is slowed and any
        // modifiers applied earlier are removed on that tick.
        return SLOWDOWN_TICKS.get();
    }

    public static boolean dazedEscape() {
        return DAZED_ESCAPE.get();
    }

    public static double mobEscapeChance() {
        // MobEscapeHandler compares the mob's random roll against this, and only a roll below it
        // queues the mob; with 0.15, a roll of 0.10 queues and 0.20 does not, and 0.0 never
        // queues.
        return MOB_ESCAPE_CHANCE.get();
    }

    public static boolean cancelEnabled() {
        return CANCEL_ENABLED.get();
    }

    public static int cancelMinTicks() {
        return CANCEL_MIN_TICKS.get();
    }

    public static boolean cancelProportionalCooldown() {
        return CANCEL_PROPORTIONAL_COOLDOWN.get();
    }

    public static int cancelMinCooldownPercent() {
        return CANCEL_MIN_COOLDOWN_PERCENT.get();
    }

    public static boolean grabEnabled() {
        return GRAB_ENABLED.get();
    }

    public static boolean grabPlayers() {
        return GRAB_PLAYERS.get();
    }

    public static double grabReach() {
        return GRAB_REACH.get();
    }

    public static boolean grabProjectiles() {
        return GRAB_PROJECTILES.get();
    }

    public static boolean redirectProjectiles() {
        return REDIRECT_PROJECTILES.get();
    }

    /** Off until the config is loaded. */
    public static boolean practiceEnabled() {
        // isLoaded is checked first, so calls made before the schema loads get false without
        // reading the option.
        return SCHEMA.isLoaded() && PRACTICE_ENABLED.get();
    }

    /** Fraction of the maximum duration available on the first use. */
    public static double practiceStart() {
        // The percentage becomes a fraction: 50 gives 0.5, and the minimum 5 gives 0.05.
        return PRACTICE_START_PERCENT.get() / 100.0;
    }

    public static boolean growsWithPractice(String stand) {
        // The stand id must match a list entry exactly, so "jcraft:the_world" matches the default
        // list entry while any other spelling does not.
        return PRACTICE_STANDS.get().contains(stand);
    }

    public static boolean theWorldNeedsJoestarBlood() {
        return THE_WORLD_NEEDS_JOESTAR_BLOOD.get();
    }

    public static int practiceUsesToMaster() {
        return PRACTICE_USES_TO_MASTER.get();
    }

    /** True until the config is loaded. */
    public static boolean sptwUpgradable() {
        // The logic is inverted from practiceEnabled: true before load, then the configured value.
        return !SCHEMA.isLoaded() || SPTW_UPGRADABLE.get();
    }

    private TSConfig() {
    }
}
