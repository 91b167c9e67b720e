/*
 * Defines the operator-only /ikeepinv command. The set, get and clear subcommands act on one or
 * more player profiles, default shows or changes the fallback value, and list prints every
 * override. Each handler fetches the shared store from ChildFriendlyKeepInventory when it runs, so
 * onInitialize must have run first. Player arguments go through resolveProfiles, which lets a
 * typed UUID name an offline or never-seen player. Output names come from describe or resolveName.
 */
package com.calriria.keepinventory;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.ParsedCommandNode;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.GameProfileArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.NameAndId;

/** Brigadier tree for {@code /ikeepinv} (gamemaster level = op level 2). */
public final class KeepInventoryCommand {

	private KeepInventoryCommand() {}

	/**
	 * The set, get and clear branches all use the argument name "player", and resolveProfiles and
	 * rawArgument look it up by that name. Renaming it in only one place breaks the lookup.
	 */
	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register(Commands.literal("ikeepinv")
				.requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
				.then(Commands.literal("set")
						.then(Commands.argument("player", GameProfileArgument.gameProfile())
								.then(Commands.argument("value", BoolArgumentType.bool())
										.executes(KeepInventoryCommand::set))))
				.then(Commands.literal("get")
						.then(Commands.argument("player", GameProfileArgument.gameProfile())
								.executes(KeepInventoryCommand::get)))
				.then(Commands.literal("clear")
						.then(Commands.argument("player", GameProfileArgument.gameProfile())
								.executes(KeepInventoryCommand::clear)))
				.then(Commands.literal("default")
						.executes(KeepInventoryCommand::showDefault)
						.then(Commands.argument("value", BoolArgumentType.bool())
								.executes(KeepInventoryCommand::setDefault)))
				.then(Commands.literal("list")
						.executes(KeepInventoryCommand::list)));
	}

	private static int set(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		Collection<NameAndId> targets = resolveProfiles(ctx);
		boolean value = BoolArgumentType.getBool(ctx, "value");

		KeepInventoryStore store = ChildFriendlyKeepInventory.getStore();
		for (NameAndId target : targets) {
			// setOverride saves the file on every call, so a selector matching three players
			// writes the file three times.
			store.setOverride(target.id(), value);
			// Passing true broadcasts the change to other operators. Read-only replies pass false
			// so they go only to the sender.
			ctx.getSource().sendSuccess(
					() -> Component.literal("keepInventory for " + describe(target) + " is now " + value), true);
		}
		return targets.size();
	}

	private static int get(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		Collection<NameAndId> targets = resolveProfiles(ctx);
		KeepInventoryStore store = ChildFriendlyKeepInventory.getStore();

		for (NameAndId target : targets) {
			Boolean override = store.getOverride(target.id());
			// A null override means the player has no entry, so the reply reports the current
			// default instead.
			String out = override != null
					? "keepInventory for " + describe(target) + " is " + override + " (explicit override)"
					: "keepInventory for " + describe(target) + " is " + store.getDefaultEnabled()
							+ " (no override, using default)";
			ctx.getSource().sendSuccess(() -> Component.literal(out), false);
		}
		return targets.size();
	}

	private static int clear(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		Collection<NameAndId> targets = resolveProfiles(ctx);
		KeepInventoryStore store = ChildFriendlyKeepInventory.getStore();

		// Only players that actually had an override are counted. If none did, the result is 0 and
		// only failure messages are sent.
		int cleared = 0;
		for (NameAndId target : targets) {
			if (store.clearOverride(target.id())) {
				cleared++;
				ctx.getSource().sendSuccess(() -> Component.literal("Removed keepInventory override for "
						+ describe(target) + "; they now use the default (" + store.getDefaultEnabled() + ")"), true);
			} else {
				ctx.getSource().sendFailure(Component.literal(describe(target) + " has no keepInventory override"));
			}
		}
		return cleared;
	}

	private static int setDefault(CommandContext<CommandSourceStack> ctx) {
		boolean value = BoolArgumentType.getBool(ctx, "value");
		ChildFriendlyKeepInventory.getStore().setDefaultEnabled(value);
		ctx.getSource().sendSuccess(() -> Component.literal(
				"Default keepInventory (for players without an override) is now " + value), true);
		return Command.SINGLE_SUCCESS;
	}

	private static int showDefault(CommandContext<CommandSourceStack> ctx) {
		boolean value = ChildFriendlyKeepInventory.getStore().getDefaultEnabled();
		ctx.getSource().sendSuccess(() -> Component.literal(
				"Default keepInventory (for players without an override) is " + value), false);
		return Command.SINGLE_SUCCESS;
	}

	private static int list(CommandContext<CommandSourceStack> ctx) {
		KeepInventoryStore store = ChildFriendlyKeepInventory.getStore();
		// getOverrides returns a copy, so changes made to the store while this loop runs cannot
		// disturb it.
		Map<UUID, Boolean> overrides = store.getOverrides();
		CommandSourceStack source = ctx.getSource();

		source.sendSuccess(() -> Component.literal(
				"Default: " + store.getDefaultEnabled() + " — explicit overrides: " + overrides.size()), false);
		for (Map.Entry<UUID, Boolean> entry : overrides.entrySet()) {
			String name = resolveName(source, entry.getKey());
			source.sendSuccess(() -> Component.literal("  " + name + " = " + entry.getValue()), false);
		}
		// The result is the override count, so an empty store returns 0 even though the header
		// line was still sent.
		return overrides.size();
	}

	/**
	 * Resolves the {@code player} argument without requiring the target to be currently online:
	 * - a literal UUID resolves through the server name↔id cache (works for offline/unknown UUIDs);
	 * - anything else resolves via the standard vanilla parser.
	 */
	private static Collection<NameAndId> resolveProfiles(CommandContext<CommandSourceStack> ctx)
			throws CommandSyntaxException {
		String raw = rawArgument(ctx, "player");
		// Only text containing a hyphen is tried as a UUID. Plain names and selectors such as @a
		// go straight to the vanilla parser, and hyphenated text that is not a UUID falls through
		// after the parse exception.
		if (raw != null && raw.indexOf('-') >= 0) {
			try {
				UUID uuid = UUID.fromString(raw);
				Optional<NameAndId> cached = ctx.getSource().getServer().services().nameToIdCache().get(uuid);
				// When the cache has no entry, the name is left empty so describe prints the UUID
				// text instead.
				return List.of(cached.orElseGet(() -> new NameAndId(uuid, "")));
			} catch (IllegalArgumentException ignored) {
				// not a UUID — fall through to normal parsing
			}
		}
		return GameProfileArgument.getGameProfiles(ctx, "player");
	}

	/** The raw text the user typed for a node argument (used to detect literal UUIDs). */
	private static String rawArgument(CommandContext<CommandSourceStack> ctx, String name) {
		for (ParsedCommandNode<CommandSourceStack> parsed : ctx.getNodes()) {
			if (parsed.getNode() instanceof ArgumentCommandNode<?, ?> arg && arg.getName().equals(name)) {
				// The parsed range indexes into the whole input string, so this yields exactly the
				// characters typed for that argument.
				return parsed.getRange().get(ctx.getInput());
			}
		}
		// Returns null when no argument node of that name was parsed. resolveProfiles then uses
		// the vanilla parser.
		return null;
	}

	private static String describe(NameAndId target) {
		String name = target.name();
		// Falls back to the UUID text when the name is null or empty, as it is for uncached UUID
		// targets from resolveProfiles.
		return (name == null || name.isEmpty()) ? target.id().toString() : name;
	}

	private static String resolveName(CommandSourceStack source, UUID uuid) {
		// Online players are checked first, then the name cache. If neither knows the UUID, only
		// the bare UUID is printed.
		ServerPlayer online = source.getServer().getPlayerList().getPlayer(uuid);
		if (online != null) {
			return online.getGameProfile().name() + " (" + uuid + ")";
		}
		Optional<NameAndId> cached = source.getServer().services().nameToIdCache().get(uuid);
		if (cached.isPresent()) {
			return cached.get().name() + " (" + uuid + ")";
		}
		return uuid.toString();
	}
}
