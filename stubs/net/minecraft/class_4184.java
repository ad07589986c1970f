// Stand-in: Minecraft's Camera: holds a position and rotation.
package net.minecraft;

public class class_4184 {
	private boolean field_18719;
	private class_243 pos = class_243.field_1353;
	private float yaw, pitch;
	public void method_19321(class_1922 area, class_1297 focused, boolean thirdPerson, boolean inverseView, float tickDelta) {
		field_18719 = thirdPerson;
		method_19325(focused.method_36454(), focused.method_36455());
		method_19322(focused.method_33571());
		// Backs off 4 blocks through walls; Minecraft's camera clips that distance against blocks.
		if (thirdPerson) method_19322(pos.method_1020(focused.method_5720().method_1021(4)));
	}
	protected void method_19322(class_243 pos) { this.pos = pos; }
	protected void method_19325(float yaw, float pitch) {
		this.yaw = yaw;
		this.pitch = pitch;
	}
	public class_243 method_19326() { return pos; }
	public boolean method_19333() { return field_18719; }
}
