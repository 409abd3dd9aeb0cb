/*
 * Encodes text as single-line Base64 of its UTF-8 bytes; for example "hi" becomes "aGk=".
 */
package com.dravador.config;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class StringCodec {

	/**
	 * Encodes the text's UTF-8 bytes as Base64 on one line.
	 */
	public static String encode(String text) {
		return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}
}
