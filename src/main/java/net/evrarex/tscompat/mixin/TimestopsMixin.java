/*
 * Both injections always set a return value at the head, so JCraft's own range and tick lookups
 * never run and TimeStopHelper decides both.
 */
package net.evrarex.tscompat.mixin;

import net.arna.jcraft.common.tickable.Timestops;
import net.arna.jcraft.common.util.DimensionData;
import net.evrarex.tscompat.TimeStopHelper;
import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.*;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** The configured box replaces JCraft's 96 blocks, and immune entities stay free. */
@Mixin(value = Timestops.class, remap = false)
public abstract class TimestopsMixin {
	@Inject(method = "isInRange", at = @At("HEAD"), cancellable = true)
	private static void tscompat$isInRange(class_1297 entity, DimensionData timestop, CallbackInfoReturnable<Boolean> cir) {
		// Immune entities fall outside every time stop's range, whatever their position.
		cir.setReturnValue(!TimeStopHelper.isImmune(entity) && TimeStopHelper.isInRange(entity, timestop));
	}

	@Inject(method = "getTicksAt", at = @At("HEAD"), cancellable = true)
	private static void tscompat$getTicksAt(double x, double y, double z, CallbackInfoReturnable<Integer> cir) {
		// The level is the one ServerWorldMixin marks as ticking.
		cir.setReturnValue(TimeStopHelper.timerAt(TimeStopHelper.TICKING_LEVEL.get(), x, y, z));
	}
}
