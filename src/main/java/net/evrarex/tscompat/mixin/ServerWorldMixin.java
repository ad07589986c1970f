/*
 * Brackets each server level's tick by setting TimeStopHelper.TICKING_LEVEL at its start and
 * removing it at its end.
 */
package net.evrarex.tscompat.mixin;

import java.util.function.BooleanSupplier;

import net.evrarex.tscompat.TimeStopHelper;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.*;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Tells TimeStopHelper which level is ticking, for time stop lookups by position. */
@Mixin(value = class_3218.class, remap = false)
public abstract class ServerWorldMixin {
	@Inject(method = "method_18765", at = @At("HEAD"))
	private void tscompat$beginTick(BooleanSupplier shouldKeepTicking, CallbackInfo ci) {
		// TimestopsMixin.getTicksAt receives only coordinates, so the level it resolves them
		// against comes from here.
		TimeStopHelper.TICKING_LEVEL.set((class_3218) (Object) this);
	}

	@Inject(method = "method_18765", at = @At("RETURN"))
	private void tscompat$endTick(BooleanSupplier shouldKeepTicking, CallbackInfo ci) {
		TimeStopHelper.TICKING_LEVEL.remove();
	}
}
