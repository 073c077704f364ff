/*
 * Stateless static helpers, both of which expect non-null text.
 */
package com.garvemex.app.broadcast;

/**
 * String helpers of the passenger forms.
 */
public class StringUtils {

	/** The text without any of the given character, e.g. "1990-01-15" and '-' give "19900115". */
	public static String deleteCharString(String text, char delete) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) != delete) {
				out.append(text.charAt(i));
			}
		}
		return out.toString();
	}

	/** The number the text holds, or 0 where it holds none. */
	public static int CastToInt(String text) {
		try {
			// Surrounding spaces are trimmed first, so " 12 " gives 12, while "12a" or a number
			// beyond the int range gives 0.
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
