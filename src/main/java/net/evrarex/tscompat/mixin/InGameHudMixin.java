/*
 * Replaces the experience bar with a countdown in seconds whenever ClientEvents.countdown returns
 * text.
 */
package net.evrarex.tscompat.mixin;

import net.evrarex.tscompat.client.ClientEvents;
import net.minecraft.*;

import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.injection.*;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** The experience bar's level shows the time left instead, while there is a countdown. */
@Mixin(value = class_329.class, remap = false)
public abstract class InGameHudMixin {
	@Shadow
	@Final
	private class_310 field_2035;

	@Inject(method = "method_1754", at = @At("HEAD"), cancellable = true)
	private void tscompat$countdown(class_332 context, int x, CallbackInfo ci) {
		String countdown = ClientEvents.countdown(field_2035.field_1724);
		if (countdown != null) {
			// Drawn at the bar's x and a fixed y of 31 without shadow; cancelling then skips the
			// rest of the vanilla method for this frame.
			context.method_51433(field_2035.field_1772, countdown, x, 31, 8453920, false);
			ci.cancel();
		}
	}
}
