// Stand-in for Minecraft: an online player.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {

	public ServerPlayer(GameProfile profile) {
		super(profile);
	}
}
