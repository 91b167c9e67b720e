// Stand-in for Minecraft: keepInventory is off, as in a new world.
package net.minecraft.world.level;

public class GameRules {

	public boolean getBoolean(Key<BooleanValue> key) {
		return false;
	}

	public static final class Key<T> {}

	public static class BooleanValue {}
}
