/*
 * Registers one sound event, time_resume, in the mod's namespace through an Architectury deferred
 * register that init submits.
 */
package net.evrarex.tscompat;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_3414;
import net.minecraft.class_7924;

/**
 * TSCompat's own sounds.
 */
public final class TSSounds {
    /**
     * Entries added to this register are queued and only submitted when register() below runs, so
     * TIME_RESUME resolves only after that call.
     */
    private static final DeferredRegister<class_3414> SOUNDS =
            DeferredRegister.create(TSCompat.MOD_ID, class_7924.field_41225);

    /** jcraft_tscompat:time_resume */
    public static final RegistrySupplier<class_3414> TIME_RESUME = SOUNDS.register(
            "time_resume", () -> class_3414.method_47908(TSCompat.id("time_resume")));

    /** Called once from {@link TSCompat#init()}. */
    public static void register() {
        // Submits every queued sound; TSCompat.init calls it after TSItems.register.
        SOUNDS.register();
    }

    private TSSounds() {
    }
}
