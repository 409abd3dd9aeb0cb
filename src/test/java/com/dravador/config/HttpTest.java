/*
 * Tests the HTTP helpers against a local JDK HttpServer. /echo answers with the request method and
 * body followed by a Korean word, all encoded in EUC-KR. /moved redirects to /echo with 302,
 * /missing answers 404, and any other path gives an empty 200. The requests counter lets a test
 * prove that no request was made.
 */
package com.dravador.config;

import static org.junit.Assert.*;

import com.dravador.musictagger.util.HttpHelper;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    HttpServer server;
    String base;
    int requests;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; base is built from the real port after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests++;
            String path = exchange.getRequestURI().getPath();
            byte[] body = new byte[0];
            int status = 200;
            if (path.equals("/echo")) {
                body = (exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                        + "\n가사").getBytes("EUC-KR");
            } else if (path.equals("/moved")) {
                exchange.getResponseHeaders().add("Location", base + "/echo");
                status = 302;
            } else if (path.equals("/missing")) {
                status = 404;
            }
            // A length of -1 tells HttpServer there is no response body; otherwise the exact byte
            // count is sent.
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void sendHttpRequestGetsAndPostsForm() {
        // The method is sent upper-cased even when given as "get". The response is decoded as
        // EUC-KR with every line ended by a newline, so a trailing newline appears.
        assertEquals("GET \n가사\n", HttpHelper.sendHttpRequest(base + "/echo", "EUC-KR", "get", null));
        // Form pairs are URL-encoded as UTF-8 even though the response charset is EUC-KR: the
        // single Hangul syllable becomes %EA%B0%80.
        assertEquals("POST a=1&b=%EA%B0%80\n가사\n", HttpHelper.sendHttpRequest(base + "/echo", "EUC-KR", "POST",
                Arrays.asList(new BasicNameValuePair("a", "1"), new BasicNameValuePair("b", "가"))));
    }

    @Test
    public void fetchPageReadsEucKrOrTheGivenCharset() {
        // fetchPage decodes as EUC-KR and ends each line with CRLF.
        assertEquals("GET \r\n가사\r\n", HttpUtils.fetchPage(base + "/echo"));
        // Reading the EUC-KR body as UTF-8 garbles the Korean word. An unknown charset name yields
        // null rather than an exception, and so does a 404.
        assertNotEquals("GET \r\n가사\r\n", HttpUtils.fetchPageWithCharset(base + "/echo", "UTF-8"));
        assertNull(HttpUtils.fetchPageWithCharset(base + "/echo", "no-such-charset"));
        assertNull(HttpUtils.fetchPage(base + "/missing"));
    }

    @Test
    public void downloadFileFollowsARedirectAndKeepsAnExistingFile() throws Exception {
        File file = new File(tmp.getRoot(), "download");
        // The redirect from /moved is followed, and the file holds the raw body with no line
        // ending added.
        assertTrue(HttpUtils.downloadFile(base + "/moved", file, true, false));
        assertEquals("GET \n가사", new String(Files.readAllBytes(file.toPath()), "EUC-KR"));
        requests = 0;
        // With false as the third argument an existing file is kept and true is returned without
        // any request, even for a URL that would fail.
        assertTrue(HttpUtils.downloadFile(base + "/missing", file, false, false));
        assertEquals(0, requests);
        // With true the file is fetched again, so the 404 gives false; an empty URL also gives
        // false rather than throwing.
        assertFalse(HttpUtils.downloadFile(base + "/missing", file, true, false));
        assertFalse(HttpUtils.downloadFile("", file, true, false));
    }
}
