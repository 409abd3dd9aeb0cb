/*
 * Stand-in for the music services that the app calls by URL: the lyrics service
 * (/xml/xml_searchtag.php), the track search (/track), the track page (/player/track/<id>) and
 * the album images (/album/images/original/<dir>/<album id>.jpg). One small HTTP server on
 * 127.0.0.1 answers them all from a catalog of songs handed to it, whatever the host; start()
 * points the JVM's standard proxy setting (http.proxyHost, http.proxyPort) at it, so the URLs in
 * the code stay as written. Unknown keys, queries and ids get an empty page (images: 404). A tag
 * that a song lacks is left out of its lyrics item.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

public final class MusicServices implements HttpHandler {

    /** One song of the catalog. The timed lines start at syncStarts, in milliseconds. */
    public static final class Song {
        public String key, title, artist, album, trackNum, genre, saleDate, lyrics;
        public String[] syncLines = new String[0];
        public long[] syncStarts = new long[0];
        public int albumId;
        public byte[] cover;
    }

    private final List<Song> catalog;
    private HttpServer server;

    public MusicServices(List<Song> catalog) {
        this.catalog = catalog;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    /** The image URL of an album, as the track search's album images are laid out. */
    public static String coverUrl(int albumId) {
        return "http://images.music.invalid/album/images/original/" + (albumId / 100) + "/" + albumId + ".jpg";
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String param = (query == null) ? "" : URLDecoder.decode(query.substring(query.indexOf('=') + 1), "UTF-8");
        byte[] body = new byte[0];
        Song song;
        if (path.equals("/xml/xml_searchtag.php")) {
            song = find(param, 0);
            if (song != null) {
                body = lyricsXml(song).getBytes("EUC-KR");
            }
        } else if (path.equals("/track")) {
            for (Song s : catalog) {
                if (param.toLowerCase().contains(s.title.toLowerCase())) {
                    body = ("<a href=\"javascript:bugs.music.listen('" + s.key + "',true);\">" + s.title + "</a>")
                            .getBytes(StandardCharsets.UTF_8);
                    break;
                }
            }
        } else if (path.startsWith("/player/track/")) {
            song = find(path.substring("/player/track/".length()), 0);
            if (song != null) {
                body = ("{\"track_id\":\"" + song.key + "\",\"album_id\":" + song.albumId + ",\"title\":\"\"}")
                        .getBytes(StandardCharsets.UTF_8);
            }
        } else if (path.startsWith("/album/images/original/") && path.endsWith(".jpg")) {
            String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 4);
            song = find(null, Integer.parseInt(name));
            if (song == null || song.cover == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = song.cover;
        }
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private Song find(String key, int albumId) {
        for (Song s : catalog) {
            if (key == null ? s.albumId == albumId : key.equals(s.key)) {
                return s;
            }
        }
        return null;
    }

    private static String lyricsXml(Song s) {
        StringBuilder sync = new StringBuilder("<sync_lyric>");
        for (int i = 0; i < s.syncLines.length; i++) {
            sync.append("<sync start=\"").append(s.syncStarts[i]).append("\">").append(escape(s.syncLines[i])).append("</sync>");
        }
        sync.append("</sync_lyric>");
        return "<?xml version=\"1.0\" encoding=\"EUC-KR\"?>\n<result><data>"
                + "<item" + attribute("title", s.title) + attribute("album", s.album) + attribute("artist", s.artist)
                + attribute("tracknum", s.trackNum) + attribute("image", coverUrl(s.albumId))
                + attribute("genname", s.genre) + attribute("saledate", s.saleDate) + "/>"
                + "<lyrics>" + escape(s.lyrics) + "</lyrics>"
                + "<sync_lyrics><![CDATA[" + sync + "]]></sync_lyrics>"
                + "</data></result>";
    }

    /** The attribute as the service writes it; a tag the song lacks is left out. */
    private static String attribute(String name, String value) {
        return value == null ? "" : " " + name + "=\"" + escape(value) + "\"";
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
