// Stand-in dedicated-server console; README.md says what it does.
package net.minecraft.server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Scanner;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.NameAndId;

public final class Main {

	/**
	 * Arguments are player names to put online, not the server options Minecraft accepts.
	 */
	public static void main(String[] players) throws Exception {
		MinecraftServer server = start(players);
		CommandSourceStack console = new CommandSourceStack(server, 4);
		Scanner in = new Scanner(System.in, UTF_8);
		String line;
		while (in.hasNextLine() && !(line = in.nextLine().strip().replaceFirst("^/", "")).equals("stop")) {
			try {
				if (!line.isEmpty()) {
					server.getDispatcher().execute(line, console);
				}
			} catch (CommandSyntaxException e) {
				console.sendFailure(Component.literal(e.getMessage()));
			}
		}
		ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
	}

	public static MinecraftServer start(String... players) throws Exception {
		MinecraftServer server = new MinecraftServer();
		MinecraftServer.NameCache cache = server.services().nameToIdCache();
		if (Files.exists(Path.of("usercache.json"))) {
			for (var entry : JsonParser.parseString(Files.readString(Path.of("usercache.json"))).getAsJsonArray()) {
				var seen = entry.getAsJsonObject();
				cache.add(new NameAndId(UUID.fromString(seen.get("uuid").getAsString()), seen.get("name").getAsString()));
			}
		}
		for (String name : players) {
			GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(UTF_8)), name);
			server.getPlayerList().getPlayers().add(new ServerPlayer(profile));
			cache.add(new NameAndId(profile));
		}
		// Runs the main entrypoints of one fabric.mod.json on the classpath, unlike Fabric Loader,
		// which runs every mod's.
		var mod = JsonParser.parseString(new String(Main.class.getResourceAsStream("/fabric.mod.json").readAllBytes(), UTF_8));
		for (var entrypoint : mod.getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("main")) {
			((ModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitialize();
		}
		CommandRegistrationCallback.EVENT.invoker().register(server.getDispatcher(), null, null);
		return server;
	}
}
