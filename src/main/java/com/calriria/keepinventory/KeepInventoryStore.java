package com.calriria.keepinventory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Persists per-player keepInventory overrides plus a default, to a JSON file.
 *
 * File layout:
 * <pre>
 * {
 *   "default": false,
 *   "players": {
 *     "uuid-string": true
 *   }
 * }
 * </pre>
 * A player without an explicit entry falls back to {@code default}.
 */
public final class KeepInventoryStore {

	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

	private final Path file;
	/**
	 * Insertion order is kept, so the file and /ikeepinv list show players in the order they were
	 * first added. Re-setting an existing player keeps its place.
	 */
	private final Map<UUID, Boolean> overrides = new LinkedHashMap<>();
	private boolean defaultEnabled = false;

	public KeepInventoryStore(Path file) {
		this.file = file;
	}

	/** Effective keepInventory for a player (override, else the default). */
	public boolean isEnabledFor(UUID player) {
		// An override wins even when it equals the default, so that player ignores later default
		// changes until it is cleared.
		return overrides.getOrDefault(player, defaultEnabled);
	}

	/** Explicit override for a player, or {@code null} if they are on the default. */
	public Boolean getOverride(UUID player) {
		return overrides.get(player);
	}

	public void setOverride(UUID player, boolean enabled) {
		overrides.put(player, enabled);
		save();
	}

	/** Removes the override; the player falls back to the default. Returns whether one existed. */
	public boolean clearOverride(UUID player) {
		boolean removed = overrides.remove(player) != null;
		if (removed) {
			save();
		}
		return removed;
	}

	public boolean getDefaultEnabled() {
		return defaultEnabled;
	}

	public void setDefaultEnabled(boolean enabled) {
		this.defaultEnabled = enabled;
		save();
	}

	public Map<UUID, Boolean> getOverrides() {
		return Collections.unmodifiableMap(new LinkedHashMap<>(overrides));
	}

	public void load() {
		overrides.clear();
		// Reset before reading so a reload drops old entries. A missing file leaves default false
		// and no overrides.
		defaultEnabled = false;
		if (!Files.exists(file)) {
			return;
		}
		try {
			JsonObject root = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
			if (root.has("default")) {
				defaultEnabled = root.get("default").getAsBoolean();
			}
			if (root.has("players")) {
				for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject("players").entrySet()) {
					try {
						overrides.put(UUID.fromString(entry.getKey()), entry.getValue().getAsBoolean());
					} catch (IllegalArgumentException e) {
						// A key that is not a UUID is skipped and the rest still load.
						ChildFriendlyKeepInventory.LOGGER.warn("Skipping invalid UUID '{}' in {}", entry.getKey(), file);
					}
				}
			}
			ChildFriendlyKeepInventory.LOGGER.info("Loaded {} keepInventory override(s), default={}",
					overrides.size(), defaultEnabled);
		} catch (IOException | RuntimeException e) {
			// Moved aside, so that the next save cannot overwrite what it holds.
			file.toFile().renameTo(file.resolveSibling(file.getFileName() + ".broken").toFile());
			ChildFriendlyKeepInventory.LOGGER.error("Failed to read {}, moved it to .broken, starting with empty settings", file, e);
		}
	}

	/**
	 * Rewrites the whole file on every call. A failed write is only logged, and the in-memory
	 * state stays as it is.
	 */
	public void save() {
		JsonObject root = new JsonObject();
		root.addProperty("default", defaultEnabled);
		JsonObject players = new JsonObject();
		for (Map.Entry<UUID, Boolean> entry : overrides.entrySet()) {
			players.addProperty(entry.getKey().toString(), entry.getValue());
		}
		root.add("players", players);
		try {
			// Creates the mod's config folder on the first save.
			Files.createDirectories(file.getParent());
			Files.writeString(file, GSON.toJson(root));
		} catch (IOException e) {
			ChildFriendlyKeepInventory.LOGGER.error("Failed to save {}", file, e);
		}
	}
}
