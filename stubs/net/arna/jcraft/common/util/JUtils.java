// Stand-in: JCraft's JUtils.
package net.arna.jcraft.common.util;

import java.util.*;
import net.arna.jcraft.api.stand.StandEntity;
import net.minecraft.class_1309;

public final class JUtils {
	public static final Map<class_1309, StandEntity<?, ?>> STANDS = new WeakHashMap<>();
	public static StandEntity<?, ?> getStand(class_1309 user) { return STANDS.get(user); }
}
