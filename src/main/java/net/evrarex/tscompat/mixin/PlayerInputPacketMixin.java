package net.evrarex.tscompat.mixin;

import java.util.concurrent.CompletableFuture;

import net.arna.jcraft.api.attack.enums.MoveInputType;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.network.c2s.PlayerInputPacket;
import net.evrarex.tscompat.TimeStopHelper;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hooks JCraft's move input handling: swallows move inputs while a player is
 * locked in a barrage clash, and lets {@link TimeStopHelper} cancel or counter
 * time stops when a stand move starts.
 */
@Mixin(value = PlayerInputPacket.class, remap = false)
public abstract class PlayerInputPacketMixin {

    /**
     * remap is true here, unlike the class, because the descriptor names Minecraft types.
     */
    @Inject(
            method = "handleMoveInput(Lnet/minecraft/server/MinecraftServer;Lnet/minecraft/server/level/ServerPlayer;Lnet/arna/jcraft/api/attack/enums/MoveInputType;)Ljava/util/concurrent/CompletableFuture;",
            at = @At("HEAD"),
            cancellable = true,
            remap = true
    )
    private static void tscompat$noMovesDuringClash(
            MinecraftServer server, class_3222 player, MoveInputType type,
            CallbackInfoReturnable<CompletableFuture<Boolean>> cir) {
        if (net.evrarex.tscompat.clash.ClashManager.isClashing(player)) {
            // A completed false future reports the input as not handled, and JCraft's handler does
            // not run at all.
            cir.setReturnValue(CompletableFuture.completedFuture(false));
        }
    }

    /**
     * Lets the stand's user cancel their own time stop; when that happens the
     * move is reported as started and not run.
     */
    @Inject(method = "initStandMove", at = @At("HEAD"), cancellable = true)
    private static void tscompat$cancelOwnTimestop(
            StandEntity<?, ?> stand, MoveInputType type,
            CallbackInfoReturnable<Boolean> cir) {
        // Setting a return value at HEAD ends initStandMove before its body, so afterMoveInit at
        // RETURN is not reached for this move.
        if (TimeStopHelper.tryCancelOwnTimestop(stand, type.getMoveClass())) {
            cir.setReturnValue(true);
        }
    }

    /**
     * Gives {@link TimeStopHelper} the chance to counter a time stop with the
     * move about to start.
     */
    @Inject(method = "initStandMove", at = @At("HEAD"))
    private static void tscompat$counterTimestop(
            StandEntity<?, ?> stand, MoveInputType type,
            CallbackInfoReturnable<Boolean> cir) {
        // Not cancellable, so the move always goes on; whether it actually started reaches
        // TimeStopHelper through afterMoveInit.
        TimeStopHelper.tryCounterTimestop(stand, type.getMoveClass());
    }

    /** Passes whether the move actually started on to TimeStopHelper. */
    @Inject(method = "initStandMove", at = @At("RETURN"))
    private static void tscompat$afterCounterTimestop(
            StandEntity<?, ?> stand, MoveInputType type,
            CallbackInfoReturnable<Boolean> cir) {
        // getReturnValueZ reads the boolean result that initStandMove's own body returned.
        TimeStopHelper.afterMoveInit(stand, cir.getReturnValueZ());
    }
}
