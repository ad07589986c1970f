package net.evrarex.tscompat.compat;

import dev.architectury.platform.Platform;

import net.arna.jcraft.api.stand.StandEntity;
import net.minecraft.class_1309;

/** JCraft Additions gives Star Platinum a time stop on its ultimate key. */
public final class AdditionsCompat {
	public static final String MOD_ID = "jcraft_additions";

	public static boolean canStarPlatinumTimestop(StandEntity<?, ?> stand, class_1309 user) {
		return Platform.isModLoaded(MOD_ID)
				&& stand.method_5864().method_40124().method_40237().method_29177().toString().equals("jcraft:star_platinum");
	}

	private AdditionsCompat() {
	}
}
