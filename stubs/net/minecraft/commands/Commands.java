// Stand-in for Minecraft.
package net.minecraft.commands;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;

import java.util.function.Predicate;

public final class Commands {

	public static final int LEVEL_GAMEMASTERS = 2;

	/**
	 * Returns a finished node, while Minecraft returns a LiteralArgumentBuilder that needs
	 * build().
	 */
	public static CommandNode<CommandSourceStack> literal(String name) {
		return new CommandNode<>(name, null);
	}

	public static <T> ArgumentCommandNode<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
		return new ArgumentCommandNode<>(name, type);
	}

	public static Predicate<CommandSourceStack> hasPermission(int level) {
		return source -> source.permissionLevel() >= level;
	}
}
