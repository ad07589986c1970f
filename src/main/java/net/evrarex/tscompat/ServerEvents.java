/*
 * Wires four Architectury events to the feature classes and holds no feature logic of its own.
 * Each post-tick of the server runs the feature tick methods in a fixed order. A joining player
 * receives the current server settings packet. A leaving player's grab, practice and clash entries
 * are dropped. When the server stops, every feature's static state is cleared. register is called
 * once, from TSCompat.init.
 */
package net.evrarex.tscompat;

import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.evrarex.tscompat.clash.ClashManager;
import net.evrarex.tscompat.grab.GrabManager;
import net.evrarex.tscompat.network.ServerSettingsPacket;
import net.evrarex.tscompat.network.TSNetwork;
import net.evrarex.tscompat.practice.PracticeHandler;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Server-side orchestration only: event wiring and delegation. All feature
 * logic lives in the feature classes (TimeStopHelper, GrabManager, etc.).
 */
public final class ServerEvents {
    public static void register() {
        TickEvent.SERVER_POST.register(ServerEvents::onServerTick);
        PlayerEvent.PLAYER_JOIN.register(ServerEvents::onLogin);
        PlayerEvent.PLAYER_QUIT.register(ServerEvents::onLogout);
        LifecycleEvent.SERVER_STOPPED.register(ServerEvents::onServerStopped);
    }

    private static void onServerTick(MinecraftServer server) {
        // The order is fixed for every tick. MobEscapeHandler.tick runs here and starts the
        // ultimates for mobs queued by dazed effects added since the previous tick, then empties
        // that queue.
        TimeStopHelper.tick();
        MobEscapeHandler.tick();
        SlowdownHandler.tick();
        GrabManager.tick(server);
        PracticeHandler.tick(server);
        ClashManager.tick();
        debugPlayers(server);
    }

    // ---- Debug tracing hook (currently does nothing) ----
    private static final Map<UUID, Boolean> DEBUG_FROZEN = new HashMap<>();
    private static int debugTicks;

    private static void debugPlayers(MinecraftServer server) {
    }

    private static void onLogin(class_3222 player) {
        // Sends the values from the current server config so the joining client uses the same
        // settings; later config edits reach players through TSCompat.onServerConfigChanged.
        TSNetwork.sendTo(player, ServerSettingsPacket.fromConfig());
    }

    private static void onLogout(class_3222 player) {
        // The grab is released by the player's UUID before the per-player entries of each manager
        // are forgotten.
        GrabManager.release(player.method_5667(), null);
        GrabManager.forget(player);
        PracticeHandler.forget(player);
        ClashManager.forget(player);
    }

    /**
     * The handlers keep static collections of entities and players, so they are cleared on stop to
     * keep them from carrying over into a later server started in the same process.
     * SlowdownHandler.clear also removes its speed modifiers before emptying its set.
     */
    private static void onServerStopped(MinecraftServer server) {
        GrabManager.clear();
        TimeStopHelper.clear();
        SlowdownHandler.clear();
        MobEscapeHandler.clear();
        PracticeHandler.clear();
        ClashManager.clear();
    }

    private ServerEvents() {
    }
}
