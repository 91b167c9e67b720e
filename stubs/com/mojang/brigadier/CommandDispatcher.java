// Stand-in for Brigadier.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.ParsedCommandNode;
import com.mojang.brigadier.context.StringRange;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {

	private final CommandNode<S> root = new CommandNode<>("", null);

	public void register(CommandNode<S> command) {
		root.then(command);
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		CommandNode<S> node = root;
		List<ParsedCommandNode<S>> nodes = new ArrayList<>();
		Map<String, Object> arguments = new HashMap<>();
		int start = 0;
		// Splits on single spaces, so each argument is one word and the first accepting child in
		// registration order wins; Brigadier parses with a StringReader instead.
		for (String word : input.split(" ")) {
			CommandNode<S> match = null;
			CommandSyntaxException error = new CommandSyntaxException("Unknown command at position " + start + ": " + word);
			for (CommandNode<S> child : node.getChildren()) {
				try {
					Object value = child.parse(source, word);
					if (value != null) {
						match = child;
						if (child instanceof ArgumentCommandNode) {
							arguments.put(child.getName(), value);
						}
						break;
					}
				} catch (CommandSyntaxException e) {
					error = e;
				}
			}
			if (match == null) {
				throw error;
			}
			nodes.add(new ParsedCommandNode<>(match, new StringRange(start, start + word.length())));
			node = match;
			start += word.length() + 1;
		}
		if (node.getCommand() == null) {
			throw new CommandSyntaxException("Incomplete command: " + input);
		}
		return node.getCommand().run(new CommandContext<>(source, input, nodes, arguments));
	}
}
