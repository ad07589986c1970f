/*
 * Fabric entry points that hand start-up to TSCompat's common and client initializers.
 */
package net.evrarex.tscompat.fabric;

import net.evrarex.tscompat.TSCompat;
import net.fabricmc.api.*;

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
