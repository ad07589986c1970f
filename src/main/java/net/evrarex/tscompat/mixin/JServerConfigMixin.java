package net.evrarex.tscompat.mixin;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.arna.jcraft.api.serverconfig.BooleanOption;
import net.arna.jcraft.api.serverconfig.ConfigOption;
import net.arna.jcraft.api.serverconfig.IntOption;
import net.arna.jcraft.common.config.JServerConfig;
import net.minecraft.class_2960;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Applies the anime time stop durations on the server and makes SPTW
 * upgradable. If the world already has a {@code jcraft.json} or a global
 * default config exists, nothing is changed.
 *
 * <p>Values are applied with {@code setValue}.</p>
 */
@Mixin(value = JServerConfig.class, remap = false)
public abstract class JServerConfigMixin {

    /**
     * Durations are in ticks, at 20 per second: 200 is about 10 s and 280 about 14 s. Map.of
     * rejects duplicate keys, and its order does not matter because each key is set on its own.
     */
    private static final Map<String, Integer> ANIME_TICKS = Map.of(
            "jcraft:tw_time_stop_duration", 200,          // ~10s
            "jcraft:stw_time_stop_duration", 100,         // ~5s
            "jcraft:sptw_time_stop_duration", 100,        // ~5s
            "jcraft:twoh_time_stop_duration", 280,
            "jcraft_twhv_addon:twhv_time_stop_duration", 100,
            "jcraft_additions:sp_timestop_max_ticks", 100
    );

    /**
     * HEAD runs before JCraft's load body, so these values are in place before load goes on.
     */
    @Inject(method = "load", at = @At("HEAD"))
    private static void tscompat$animeDefaults(MinecraftServer server, CallbackInfo ci) {
        // Clear clash overrides left over from a previous world before loading.
        net.evrarex.tscompat.clash.ClashOptions.resetToDefaults();
        // jcraft.json is looked up in the directory that server.method_27050 returns for
        // class_5218.field_24188.
        Path jcraftJson = server.method_27050(class_5218.field_24188).resolve("jcraft.json");
        if (Files.exists(jcraftJson) || Files.exists(JServerConfig.GLOBAL_DEFAULT)) {
            return; // the pack has its own config: respected 1:1, not touched
        }
        ANIME_TICKS.forEach((key, ticks) -> {
            // A key that is not registered, or is not an IntOption, is skipped without error.
            if (ConfigOption.getOption(new class_2960(key)) instanceof IntOption opt) {
                opt.setValue(ticks);
            }
        });
        // This only switches the upgrade on. Switching it off is left to the RETURN hook, so a
        // value loaded later cannot turn it back on.
        if (net.evrarex.tscompat.TSConfig.sptwUpgradable()) {
            tscompat$setSptwUpgradable(true);
        }
    }

    /** When the SPTW upgrade is disabled in tscompat's config, forces it off
     *  after JCraft's config has loaded. */
    @Inject(method = "load", at = @At("RETURN"))
    private static void tscompat$sptwFixed(MinecraftServer server, CallbackInfo ci) {
        // This also runs when a jcraft.json or global default exists, so a disabled setting
        // overrides the pack's own value.
        if (!net.evrarex.tscompat.TSConfig.sptwUpgradable()) {
            tscompat$setSptwUpgradable(false);
        }
    }

    private static void tscompat$setSptwUpgradable(boolean value) {
        // If this option is not registered or is not a BooleanOption, nothing changes.
        if (ConfigOption.getOption(new class_2960("jcraft_additions:sptw_upgradable_timestop"))
                instanceof BooleanOption opt) {
            opt.setValue(value);
        }
    }
}
