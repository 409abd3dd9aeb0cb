/*
 * Writes a string to a file after passing it through charset detection, and reports success as a
 * boolean.
 */
package com.dravador.config;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.mozilla.universalchardet.UniversalDetector;

public final class TextFileWriter {

	public static final String LINE_SEPARATOR = System.getProperty("line.separator");

	private static String detectCharset(byte[] bytes) {
		String detected = "UTF-8";
		try {
			UniversalDetector det = new UniversalDetector(null);
			det.handleData(bytes, 0, bytes.length);
			det.dataEnd();
			detected = det.getDetectedCharset();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		// An empty or failed detection falls back to UTF-8.
		return (TextUtils.isEmpty(detected)) ? "UTF-8" : detected;
	}

	public static boolean writeText(String path, String text) {
		File file = new File(path);
		OutputStream os = null;
		try {
			os = new FileOutputStream(file);
			// Detection runs on the string's bytes in the platform default charset.
			String encFrom = detectCharset(text.getBytes());
			String encTo = "UTF-8";
			// Re-encodes the text in the detected charset and decodes those bytes as UTF-8; an
			// unsupported charset name throws, and the method returns false.
			text = new String(text.getBytes(encFrom), encTo);
			// getBytes here uses the platform default charset.
			os.write(text.getBytes());
		} catch (Throwable t) {
			return false;
		} finally {
			IoUtils.closeQuietly(os);
		}
		return true;
	}

}
