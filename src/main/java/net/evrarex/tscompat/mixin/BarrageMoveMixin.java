/*
 * Hooks the start of every JCraft barrage and hands the stand to ClashManager, which ignores calls
 * from a client world.
 */
package net.evrarex.tscompat.mixin;

import net.arna.jcraft.api.attack.moves.BarrageMove;
import net.arna.jcraft.api.stand.StandEntity;
import net.evrarex.tscompat.clash.ClashManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.*;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** A barrage that begins may clash with another. */
@Mixin(value = BarrageMove.class, remap = false)
public abstract class BarrageMoveMixin {
	@Inject(method = "doPerform", at = @At("HEAD"))
	private void tscompat$onBarrage(StandEntity<?, ?> stand, CallbackInfo ci) {
		ClashManager.onBarrage(stand);
	}
}
