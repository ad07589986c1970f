/*
 * Exposes JCraft's static TIMESTOPS list; Mixin replaces the getter's body, so the AssertionError
 * only fires if the accessor is not applied.
 */
package net.evrarex.tscompat.mixin;

import java.util.List;

import net.arna.jcraft.common.tickable.Timestops;
import net.arna.jcraft.common.util.DimensionData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** JCraft's live list of running time stops. */
@Mixin(value = Timestops.class, remap = false)
public interface TimestopsAccessor {
	@Accessor("TIMESTOPS")
	static List<DimensionData> tscompat$getTimestops() {
		throw new AssertionError();
	}
}
