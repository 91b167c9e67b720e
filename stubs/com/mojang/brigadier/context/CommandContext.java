// Stand-in for Brigadier.
package com.mojang.brigadier.context;

import java.util.List;
import java.util.Map;

public record CommandContext<S>(S getSource, String getInput, List<ParsedCommandNode<S>> getNodes,
		Map<String, Object> arguments) {

	public <V> V getArgument(String name, Class<V> type) {
		// An absent name gives null here; Brigadier throws IllegalArgumentException.
		return type.cast(arguments.get(name));
	}
}
