// Stand-in: JCraft's CommonCooldownsComponent.
package net.arna.jcraft.api.component.living;

import net.arna.jcraft.common.util.CooldownType;

public interface CommonCooldownsComponent {
	int getCooldown(CooldownType type);
	int getInitialDuration(CooldownType type);
}
