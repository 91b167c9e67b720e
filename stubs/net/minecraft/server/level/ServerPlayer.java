// Stand-in for Minecraft: an online player.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

public class ServerPlayer {

	private final GameProfile profile;

	public ServerPlayer(GameProfile profile) {
		this.profile = profile;
	}

	public GameProfile getGameProfile() {
		return profile;
	}
}
