/*
 * Blocking HTTP helpers built on HttpURLConnection. Two fetch a text page with a desktop-browser
 * User-Agent and a 10-second connect timeout, decode it through readStream and return null on any
 * failure. downloadFile saves a response body to a file, follows 301 and 302 redirects itself and
 * reports success as a boolean. Streams and connections are closed in finally blocks through
 * IoUtils.
 */
package com.dravador.config;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpUtils {

	private static String readStream(InputStream in, String charsetName)
			throws IOException {

		// A null stream yields null rather than an empty string.
		if (in == null) return null;
		StringBuffer out = new StringBuffer();
		String line;
		BufferedReader reader = new BufferedReader(
				new InputStreamReader(in, charsetName));
		for (; (line = reader.readLine()) != null;) {
			out.append(line);
			// Each line gets CRLF appended, so any line ending becomes CRLF and a trailing one is
			// added: "a\nb" returns "a\r\nb\r\n".
			out.append("\r\n");
		}
		// Closing the reader also closes the wrapped stream.
		reader.close();
		return out.toString();
	}

	public static String fetchPage(String urlstr) {
		String contents = null;
		InputStream in = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(urlstr);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10000);
			conn.setUseCaches(false);
			conn.setRequestProperty("User-Agent",
					"Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US) AppleWebKit/533.2 (KHTML, like Gecko) Chrome/5.0.342.3 Safari/533.2");
			in = conn.getInputStream();
			// Here the body is decoded as EUC-KR, while fetchPageWithCharset takes the charset
			// from the caller. An error status makes getInputStream throw, which also ends in
			// null.
			contents = readStream(in, "EUC-KR");
		} catch (Exception e) {
		} finally {
			IoUtils.closeQuietly(in);
			IoUtils.closeQuietly(conn);
		}
		return contents;
	}

	public static String fetchPageWithCharset(String urlstr, String charset) {
		String contents = null;
		InputStream in = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(urlstr);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10000);
			conn.setUseCaches(false);
			conn.setRequestProperty("User-Agent",
					"Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US) AppleWebKit/533.2 (KHTML, like Gecko) Chrome/5.0.342.3 Safari/533.2");
			in = conn.getInputStream();
			contents = readStream(in, charset);
		} catch (Exception e) {
		} finally {
			IoUtils.closeQuietly(in);
			IoUtils.closeQuietly(conn);
		}
		return contents;
	}

	public static boolean downloadFile(
			String urlstr, File output, boolean overwrite, boolean useCache) {
		boolean okay = false;
		if (TextUtils.isEmpty(urlstr)) return false;
		if (output == null) return false;
		// With overwrite off, an existing file counts as success and no request is made.
		if (!overwrite && output.exists()) return true;
		FileOutputStream fos = null;
		InputStream is = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(urlstr);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10000);
			conn.setUseCaches(useCache);
			int responseCode = conn.getResponseCode();
			// Each redirect hop recurses with the same output file and flags.
			if (responseCode == HttpURLConnection.HTTP_MOVED_PERM ||
					responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
				// 01. 리다이렉션 처리
				String location = conn.getHeaderField("Location");
				// A missing Location header gives a null url, which the empty check at the top
				// turns into false.
				okay = downloadFile(location, output, overwrite, useCache);
			} else if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// 02. 일반 다운로드 처리
				fos = new FileOutputStream(output);
				is = conn.getInputStream();
				byte[] buffer = new byte[4096];
				int count;
				// Copies in 4 KB chunks until read reports the end of the stream.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				okay = true;
			} else {
				// Any other status fails before the output file is opened.
				okay = false;
			}
		} catch (Throwable t) {
			okay = false;
		} finally {
			IoUtils.closeQuietly(is);
			IoUtils.closeQuietly(fos);
			IoUtils.closeQuietly(conn);
		}
		return okay;
	}

}
