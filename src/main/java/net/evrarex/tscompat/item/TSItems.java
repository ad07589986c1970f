/*
 * Registers the mod's items through a deferred register that only takes effect once register is
 * called.
 */
package net.evrarex.tscompat.item;

import dev.architectury.registry.registries.*;

import net.evrarex.tscompat.TSCompat;
import net.evrarex.tscompat.practice.PracticeHandler;
import net.minecraft.*;

/** TSCompat's items. */
public final class TSItems {
	private static final DeferredRegister<class_1792> ITEMS = DeferredRegister.create(TSCompat.MOD_ID, class_7924.field_41197);

	public static final RegistrySupplier<class_1792> JOESTAR_BLOOD = ITEMS.register("joestar_blood",
			() -> new class_1792(new class_1792.class_1793()) {
				@Override
				public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
					// The practice unlock is recorded only on the server and only for a player,
					// while the stack shrinks by one on both sides.
					if (!world.method_8608() && user instanceof class_3222 player) {
						PracticeHandler.drinkJoestarBlood(player);
					}
					stack.method_7934(1);
					return stack;
				}
			});

	public static void register() {
		ITEMS.register();
	}

	private TSItems() {
	}
}
