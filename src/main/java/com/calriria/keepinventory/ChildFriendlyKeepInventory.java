/*
 * Sets up the mod at load time. It builds the settings path inside the loader's config directory,
 * then creates the shared store and loads it. It registers the command tree on each command
 * registration event and saves the store again when the server is stopping.
 */
package com.calriria.keepinventory;

import java.nio.file.Path;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChildFriendlyKeepInventory implements ModInitializer {

	public static final String MOD_ID = "child_friendly_keepinventory";

	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	private static KeepInventoryStore store;

	/** Available only after {@link #onInitialize()} has run. */
	public static KeepInventoryStore getStore() {
		// This is null until onInitialize assigns it. Command handlers call it only when they run,
		// which is after initialization.
		return store;
	}

	@Override
	public void onInitialize() {
		Path settingsFile = FabricLoader.getInstance().getConfigDir()
				.resolve(MOD_ID)
				.resolve("settings.json");
		store = new KeepInventoryStore(settingsFile);
		store.load();

		CommandRegistrationCallback.EVENT.register(
				(dispatcher, registryAccess, environment) -> KeepInventoryCommand.register(dispatcher));

		// The store's setters already save after each change. This last save writes the in-memory
		// state once more at shutdown.
		ServerLifecycleEvents.SERVER_STOPPING.register(server -> store.save());

		LOGGER.info("Child Friendly Keep Inventory initialized (per-player keepInventory, ops only)");
	}
}
