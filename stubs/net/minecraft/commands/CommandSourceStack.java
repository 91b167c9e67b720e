// Stand-in for Minecraft: replies go to the console.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public record CommandSourceStack(MinecraftServer getServer, int permissionLevel) {

	public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
		// Prints to standard output and ignores broadcastToAdmins, unlike Minecraft.
		System.out.println(message.get().getString());
	}

	public void sendFailure(Component message) {
		System.out.println(message.getString());
	}
}
