// Stand-in: Architectury's RegistrySupplier.
package dev.architectury.registry.registries;

import java.util.function.Supplier;
import net.minecraft.class_2960;

/**
 * A concrete class here, where Architectury's registry supplier is an interface.
 */
public class RegistrySupplier<T> implements Supplier<T> {
	private final class_2960 id;
	private final Supplier<? extends T> factory;
	private T value;
	RegistrySupplier(class_2960 id, Supplier<? extends T> factory) {
		this.id = id;
		this.factory = factory;
	}
	void create() {
		value = factory.get();
		DeferredRegister.ENTRIES.put(id, value);
	}
	@Override
	public T get() {
		if (value == null) throw new NullPointerException("Registry object not present: " + id);
		return value;
	}
}
