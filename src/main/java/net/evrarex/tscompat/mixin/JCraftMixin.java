/*
 * Tells TimeStopHelper about each time stop JCraft begins, with its user, before JCraft's own code
 * runs; the requested tick count is not passed on.
 */
package net.evrarex.tscompat.mixin;

import net.arna.jcraft.JCraft;
import net.evrarex.tscompat.TimeStopHelper;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.*;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = JCraft.class, remap = false)
public abstract class JCraftMixin {
	@Inject(method = "beginTimestop", at = @At("HEAD"))
	private static void tscompat$onBegin(class_1309 user, int ticks, CallbackInfo ci) {
		TimeStopHelper.onTimestopBegin(user);
	}
}
