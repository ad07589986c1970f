/*
 * Serves as the mod's entry point. init loads the common config and registers items, sounds,
 * networking, server events and the practice command. Once a server has started, it also watches
 * the config and pushes changed settings to every player. initClient loads the client config and
 * registers client events. id builds identifiers in the mod's namespace.
 */
package net.evrarex.tscompat;

import com.mojang.logging.LogUtils;

import dev.architectury.event.events.common.LifecycleEvent;

import net.evrarex.tscompat.client.ClientEvents;
import net.evrarex.tscompat.client.TSClientConfig;
import net.evrarex.tscompat.item.TSItems;
import net.evrarex.tscompat.network.ServerSettingsPacket;
import net.evrarex.tscompat.network.TSNetwork;
import net.evrarex.tscompat.practice.PracticeCommand;
import net.minecraft.class_2960;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;

/**
 * TSCompat - additions to JCraft's time stop.
 */
public final class TSCompat {
    /**
     * Used as the namespace for ids, sound registration and the config file name's prefix.
     */
    public static final String MOD_ID = "jcraft_tscompat";
    public static final Logger LOGGER = LogUtils.getLogger();

    public static void init() {
        TSConfig.SCHEMA.load();
        TSItems.register();
        TSSounds.register();
        TSNetwork.register();
        ServerEvents.register();
        PracticeCommand.register();
        // The watcher is set up on each server start and captures that server instance, which is
        // the one the resend targets.
        LifecycleEvent.SERVER_STARTED.register(server -> TSConfig.SCHEMA.watch(() -> onServerConfigChanged(server)));
    }

    /** Client side only. */
    public static void initClient() {
        TSClientConfig.SCHEMA.load();
        ClientEvents.register();
    }

    /**
     * Sends the server settings to all connected players, scheduled on the
     * server thread.
     */
    public static void onServerConfigChanged(MinecraftServer server) {
        // The send is handed to server.execute, so the packet is built and sent on the server
        // thread whatever thread the watcher calls from.
        server.execute(() -> TSNetwork.sendToAll(server, ServerSettingsPacket.fromConfig()));
    }

    public static class_2960 id(String path) {
        // For example, id("time_resume") gives jcraft_tscompat:time_resume.
        return new class_2960(MOD_ID, path);
    }

    private TSCompat() {
    }
}
