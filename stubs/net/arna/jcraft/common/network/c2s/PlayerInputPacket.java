// Stand-in: JCraft's PlayerInputPacket: a player's move key reaching the server.
package net.arna.jcraft.common.network.c2s;

import java.util.concurrent.CompletableFuture;
import net.arna.jcraft.api.attack.enums.MoveInputType;
import net.arna.jcraft.api.registry.JStatusRegistry;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.tickable.Timestops;
import net.arna.jcraft.common.util.JUtils;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public final class PlayerInputPacket {
	public static CompletableFuture<Boolean> handleMoveInput(MinecraftServer server, class_3222 player, MoveInputType type) {
		StandEntity<?, ?> stand = JUtils.getStand(player);
		return CompletableFuture.completedFuture(stand != null && initStandMove(stand, type));
	}
	public static boolean initStandMove(StandEntity<?, ?> stand, MoveInputType type) {
		class_1309 user = stand.getUser();
		if (Timestops.isFrozen(user) || Timestops.isFrozen(stand) || user.method_6059(JStatusRegistry.DAZED.get())) return false;
		return stand.initMove(type.getMoveClass());
	}
}
