/*
 * Decodes URL-safe Base64 text to bytes; malformed input makes Base64.decode throw
 * IllegalArgumentException.
 */
package com.dravador.crypto;

import android.util.Base64;

public final class Base64Decoder {

	/**
	 * Decodes URL-safe Base64 text ('-' and '_' in place of '+' and '/').
	 */
	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.URL_SAFE);
	}
}
