/*
 * Lenient number parsing: any parse failure, including null text, gives a fallback value instead
 * of an exception.
 */
package com.dravador.config;

public final class NumberParser {

	/**
	 * Returns defVal for null or for text that is no whole number.
	 */
	public static int parseInt(String text, int defVal) {
		try {
			// Null, empty, out-of-range or sign-only text such as "-" all throw here and land in
			// the catch.
			return Integer.parseInt(text);
		} catch (Exception e) {
			return defVal;
		}
	}

	/**
	 * Returns 0 for null or for text that is no whole number.
	 */
	public static long parseLong(String text) {
		try {
			return Long.parseLong(text);
		} catch (Exception e) {
			return 0L;
		}
	}
}
