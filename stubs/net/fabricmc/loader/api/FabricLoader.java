// Stand-in for Fabric Loader: config/ under the working directory, as under the game directory.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public interface FabricLoader {

	Path getConfigDir();

	static FabricLoader getInstance() {
		return () -> Path.of("config");
	}
}
