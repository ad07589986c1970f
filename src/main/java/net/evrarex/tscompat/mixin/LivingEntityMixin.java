/*
 * Passes every status effect a living entity is given to MobEscapeHandler once the add returns,
 * whatever its result, so the handler also sees effects the add rejected.
 */
package net.evrarex.tscompat.mixin;

import net.evrarex.tscompat.MobEscapeHandler;
import net.minecraft.*;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.*;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = class_1309.class, remap = false)
public abstract class LivingEntityMixin {
	@Inject(method = "method_6092", at = @At("RETURN"))
	private void tscompat$onEffectAdded(class_1293 effect, CallbackInfoReturnable<Boolean> cir) {
		MobEscapeHandler.onEffectAdded((class_1309) (Object) this, effect);
	}
}
