// Stand-in for Minecraft's dedicated server.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.NameAndId;

public record MinecraftServer(Services services, PlayerList getPlayerList,
		CommandDispatcher<CommandSourceStack> getDispatcher) {

	public MinecraftServer() {
		this(new Services(new NameCache(new ArrayList<>())), new PlayerList(new ArrayList<>()), new CommandDispatcher<>());
	}

	public record Services(NameCache nameToIdCache) {}

	public record PlayerList(List<ServerPlayer> getPlayers) {

		public ServerPlayer getPlayer(UUID id) {
			return getPlayers.stream().filter(player -> player.getUUID().equals(id)).findFirst().orElse(null);
		}
	}

	/** Names are matched in any case. */
	public record NameCache(List<NameAndId> entries) {

		public void add(NameAndId entry) {
			// Appends duplicates too, and lookups return the earliest match; Minecraft's cache
			// replaces an entry with the same name.
			entries.add(entry);
		}

		public Optional<NameAndId> get(String name) {
			return entries.stream().filter(entry -> entry.name().equalsIgnoreCase(name)).findFirst();
		}

		public Optional<NameAndId> get(UUID id) {
			return entries.stream().filter(entry -> entry.id().equals(id)).findFirst();
		}
	}
}
