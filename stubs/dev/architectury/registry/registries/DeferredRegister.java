// Stand-in: Architectury's DeferredRegister.
package dev.architectury.registry.registries;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.*;

public class DeferredRegister<T> {
	/** Every registered object by its id (the host looks items up here). */
	public static final Map<class_2960, Object> ENTRIES = new HashMap<>();
	private final String modId;
	private final List<RegistrySupplier<? extends T>> entries = new ArrayList<>();
	private DeferredRegister(String modId) { this.modId = modId; }
	/**
	 * Ignores the registry key, unlike Architectury; every entry lands in ENTRIES.
	 */
	public static <T> DeferredRegister<T> create(String modId, class_5321<class_2378<T>> registry) {
		return new DeferredRegister<>(modId);
	}
	public <R extends T> RegistrySupplier<R> register(String name, Supplier<? extends R> supplier) {
		RegistrySupplier<R> entry = new RegistrySupplier<>(new class_2960(modId, name), supplier);
		entries.add(entry);
		return entry;
	}
	public void register() { entries.forEach(RegistrySupplier::create); }
}
