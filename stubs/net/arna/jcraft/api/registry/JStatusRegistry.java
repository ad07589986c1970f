// Stand-in: JCraft's JStatusRegistry.
package net.arna.jcraft.api.registry;

import dev.architectury.registry.registries.*;
import net.minecraft.*;

public final class JStatusRegistry {
	private static final DeferredRegister<class_1291> EFFECTS = DeferredRegister.create("jcraft", class_7924.field_41208);
	public static final RegistrySupplier<class_1291> DAZED = EFFECTS.register("daze", () -> new class_1291("jcraft:daze"));
	static {
		EFFECTS.register();
	}
}
