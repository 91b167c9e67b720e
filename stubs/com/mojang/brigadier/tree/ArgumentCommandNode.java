// Stand-in for Brigadier.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.arguments.ArgumentType;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {

	/**
	 * Takes only a name and type, while Brigadier's constructor also takes command, requirement,
	 * redirect and suggestion settings.
	 */
	public ArgumentCommandNode(String name, ArgumentType<T> type) {
		super(name, type);
	}
}
