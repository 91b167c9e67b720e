// Stand-in for Brigadier: here an argument is one word of the input.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {

	T parse(String word) throws CommandSyntaxException;
}
