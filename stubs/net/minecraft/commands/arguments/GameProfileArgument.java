// Stand-in for Minecraft: "@a", or a name in the name cache.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.players.NameAndId;

public class GameProfileArgument implements ArgumentType<String> {

	public static GameProfileArgument gameProfile() {
		return new GameProfileArgument();
	}

	@Override
	public String parse(String word) {
		return word;
	}

	public static Collection<NameAndId> getGameProfiles(CommandContext<CommandSourceStack> context, String name)
			throws CommandSyntaxException {
		String target = context.getArgument(name, String.class);
		// Only @a is a selector here; Minecraft also accepts others such as @p and @s.
		if (target.equals("@a")) {
			return context.getSource().getServer().getPlayerList().getPlayers().stream()
					.map(player -> new NameAndId(player.getGameProfile())).toList();
		}
		return List.of(context.getSource().getServer().services().nameToIdCache().get(target)
				.orElseThrow(() -> new CommandSyntaxException("Unknown player: " + target)));
	}
}
