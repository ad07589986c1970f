package net.evrarex.tscompat.fabric;

import net.evrarex.tscompat.TSCompat;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class TSCompatFabric implements ModInitializer, ClientModInitializer {
	@Override
	public void onInitialize() {
		TSCompat.init();
	}

	@Override
	public void onInitializeClient() {
		TSCompat.initClient();
	}
}
