// Stand-in for Brigadier.
package com.mojang.brigadier.context;

/**
 * Accessors are start() and end(), where Brigadier names them getStart() and getEnd().
 */
public record StringRange(int start, int end) {

	public String get(String input) {
		return input.substring(start, end);
	}
}
