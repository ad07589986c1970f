// Stand-in: JCraft's TheWorldOverHeavenEntity.
package net.arna.jcraft.common.entity.stand;

import net.arna.jcraft.api.stand.StandEntity;
import net.minecraft.class_1309;

public class TheWorldOverHeavenEntity extends StandEntity<TheWorldOverHeavenEntity, Object> {
	public TheWorldOverHeavenEntity(class_1309 user) { super("jcraft:the_world_over_heaven", user); }
}
