/*
 * After the camera's own update, replaces its position and rotation with an orbit around the clash
 * midpoint whenever ClientEvents.clashCenter reports one for the focused entity.
 */
package net.evrarex.tscompat.mixin;

import net.evrarex.tscompat.client.ClientEvents;
import net.minecraft.*;

import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.injection.*;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** While a clash lasts, the camera orbits both fighters in third person. */
@Mixin(value = class_4184.class, remap = false)
public abstract class CameraMixin {
	private static final double ORBIT_RADIUS = 6;
	private static final double ORBIT_HEIGHT = 3;

	@Shadow
	private boolean field_18719;

	@Shadow
	protected abstract void method_19322(class_243 pos);

	@Shadow
	protected abstract void method_19325(float yaw, float pitch);

	@Inject(method = "method_19321", at = @At("RETURN"))
	private void tscompat$orbit(class_1922 area, class_1297 focused, boolean thirdPerson, boolean inverseView, float tickDelta,
			CallbackInfo ci) {
		class_243 center = ClientEvents.clashCenter(focused);
		if (center == null) return;
		// World time plus the partial tick gives smooth motion; at 0.05 radians per tick one full
		// turn takes about 126 ticks.
		double angle = (focused.method_37908().method_8510() + tickDelta) * 0.05;
		class_243 offset = new class_243(Math.sin(angle) * ORBIT_RADIUS, ORBIT_HEIGHT, Math.cos(angle) * ORBIT_RADIUS);
		// Marking the camera as third person lets the focused player's own model render.
		field_18719 = true;
		method_19322(center.method_1019(offset));
		// Yaw atan2(x, -z) turns the camera back toward the centre from its offset; pitch atan2(3,
		// 6), about 26.6 degrees, tilts it down onto the fighters.
		method_19325((float) Math.toDegrees(Math.atan2(offset.field_1352, -offset.field_1350)),
				(float) Math.toDegrees(Math.atan2(ORBIT_HEIGHT, ORBIT_RADIUS)));
	}
}
