// Stand-in for Fabric Loader.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public interface FabricLoader {

	Path getConfigDir();

	static FabricLoader getInstance() {
		// Always the relative config path; Fabric returns the game directory's config folder.
		return () -> Path.of("config");
	}
}
