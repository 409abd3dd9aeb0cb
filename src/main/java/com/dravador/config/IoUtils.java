/*
 * Null-tolerant closing helpers: one closes any Closeable and swallows every Throwable from close,
 * the other disconnects an HTTP connection.
 */
package com.dravador.config;

import java.io.Closeable;
import java.net.HttpURLConnection;

public final class IoUtils {

	/**
	 * Closes the stream, cursor or reader if there is one. Errors while closing are ignored.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Throwable ignored) {}
		}
	}

	/**
	 * Disconnects rather than closes; nothing is caught here, unlike the Closeable overload.
	 */
	public static void closeQuietly(HttpURLConnection conn) {
		if (conn != null) {
			conn.disconnect();
		}
	}
}
