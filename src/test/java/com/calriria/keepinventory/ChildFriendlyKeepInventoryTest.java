/*
 * Runs the mod end to end on the console server from Main.start, sending commands through its
 * dispatcher and checking both their return values and the replies captured from System.out.
 * Server, name cache and captured output are static and shared; before each test the settings file
 * is deleted and the store reloaded so no test sees another's overrides.
 */
package com.calriria.keepinventory;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.players.NameAndId;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The mod as the server loads it: Steve and Alex online, Herobrine seen before. */
class ChildFriendlyKeepInventoryTest {

	/**
	 * An id no online or cached player has, used as a bare UUID target.
	 */
	private static final UUID NOBODY_HAS = new UUID(1, 2);
	/**
	 * Relative, so it resolves under the working directory the tests run in.
	 */
	private static final Path SETTINGS = Path.of("config", ChildFriendlyKeepInventory.MOD_ID, "settings.json");
	/**
	 * Holds what commands print once startServer redirects System.out; reset before each test.
	 */
	private static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();
	private static MinecraftServer server;

	@BeforeAll
	static void startServer() throws Exception {
		server = Main.start("Steve", "Alex");
		// Herobrine is cached but not online, so @a skips him while list can still name him.
		server.services().nameToIdCache().add(new NameAndId(UUID.randomUUID(), "Herobrine"));
		System.setOut(new PrintStream(OUTPUT, true, UTF_8));
	}

	@BeforeEach
	void startFromNoSettingsFile() throws IOException {
		Files.createDirectories(SETTINGS.getParent());
		Files.deleteIfExists(SETTINGS);
		// With no file, load leaves no overrides and a false default;
		// getTellsTheOverrideOrTheDefault relies on Alex then reading false.
		store().load();
		OUTPUT.reset();
	}

	private static int run(String command) throws CommandSyntaxException {
		// Level 2 passes the gamemaster permission check; the result is the command's return
		// value, such as the number of players set.
		return server.getDispatcher().execute(command, new CommandSourceStack(server, 2));
	}

	private static KeepInventoryStore store() {
		return ChildFriendlyKeepInventory.getStore();
	}

	private static UUID id(String name) {
		// Fails the test at once for a name never added to the cache.
		return server.services().nameToIdCache().get(name).orElseThrow().id();
	}

	private static void assertOutput(String expected) {
		// Matches anywhere in the captured text, showing all of it when the check fails.
		assertTrue(OUTPUT.toString(UTF_8).contains(expected), OUTPUT.toString(UTF_8));
	}

	@Test
	void setTargetsANameEveryoneOnlineOrABareUuid() throws Exception {
		// @a reaches only Steve and Alex, the two online players.
		assertEquals(2, run("ikeepinv set @a true"));
		assertEquals(1, run("ikeepinv set Steve false"));
		assertEquals(1, run("ikeepinv set " + NOBODY_HAS + " true"));
		assertEquals(Map.of(id("Steve"), false, id("Alex"), true, NOBODY_HAS, true), store().getOverrides());
	}

	@Test
	void getTellsTheOverrideOrTheDefault() throws Exception {
		run("ikeepinv set Steve true");
		run("ikeepinv get Steve");
		run("ikeepinv get Alex");
		assertOutput("keepInventory for Steve is true (explicit override)");
		assertOutput("keepInventory for Alex is false (no override, using default)");
	}

	@Test
	void clearRemovesOnlyAnExistingOverride() throws Exception {
		run("ikeepinv set Steve true");
		assertEquals(1, run("ikeepinv clear Steve"));
		assertNull(store().getOverride(id("Steve")));
		assertEquals(0, run("ikeepinv clear Steve"));
		assertOutput("Steve has no keepInventory override");
	}

	@Test
	void defaultAppliesOnlyToPlayersWithoutAnOverride() throws Exception {
		run("ikeepinv set Steve false");
		assertEquals(1, run("ikeepinv default"));
		assertOutput("Default keepInventory (for players without an override) is false");
		assertEquals(1, run("ikeepinv default true"));
		assertTrue(store().isEnabledFor(id("Alex")));
		assertFalse(store().isEnabledFor(id("Steve")));
	}

	@Test
	void listNamesOnlineCachedAndUnknownPlayersInTheOrderAdded() throws Exception {
		run("ikeepinv set Steve true");
		run("ikeepinv set Herobrine false");
		run("ikeepinv set " + NOBODY_HAS + " true");
		// Returns the override count; entries print in insertion order, and an id without a cached
		// name prints bare.
		assertEquals(3, run("ikeepinv list"));
		assertOutput("  Steve (" + id("Steve") + ") = true\n  Herobrine (" + id("Herobrine") + ") = false\n  "
				+ NOBODY_HAS + " = true");
	}

	@Test
	void refusesNonOperatorsUnknownPlayersAndBadBooleans() {
		CommandSourceStack player = new CommandSourceStack(server, 0);
		// Level 0 fails the requirement, so no child accepts the first word and the dispatcher
		// throws.
		assertThrows(CommandSyntaxException.class, () -> server.getDispatcher().execute("ikeepinv list", player));
		assertThrows(CommandSyntaxException.class, () -> run("ikeepinv set Nobody true"));
		assertThrows(CommandSyntaxException.class, () -> run("ikeepinv set Steve maybe"));
		assertTrue(store().getOverrides().isEmpty());
	}

	@Test
	void settingsSurviveANewLoadAndAnUnreadableFileIsKeptAside() throws Exception {
		run("ikeepinv set Steve true");
		run("ikeepinv default true");
		store().load();
		assertTrue(store().getDefaultEnabled());
		assertEquals(Map.of(id("Steve"), true), store().getOverrides());
		Files.writeString(SETTINGS, "{ not json");
		store().load();
		assertTrue(store().getOverrides().isEmpty());
		assertEquals("{ not json", Files.readString(SETTINGS.resolveSibling("settings.json.broken")));
	}

	@Test
	void invalidUuidKeyIsSkippedWhileTheRestLoad() throws IOException {
		Files.writeString(SETTINGS, "{\"default\": true, \"players\": {\"Steve\": true, \"" + NOBODY_HAS + "\": false}}");
		store().load();
		assertTrue(store().getDefaultEnabled());
		assertEquals(Map.of(NOBODY_HAS, false), store().getOverrides());
	}
}
