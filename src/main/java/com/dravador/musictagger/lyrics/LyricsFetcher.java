/*
 * Looks up tags and lyrics for an audio file by hashing its audio data and sending that key to a
 * lyrics search service, all inside the constructor. The XML reply is parsed with DOM into a
 * LyricsResult. The first item element supplies the tag fields and the lyrics element the plain
 * text. The sync_lyrics element holds a second XML document that buildLrcText turns into LRC
 * lines. Callers read the outcome through getResult, which is null when fetching or parsing
 * failed.
 */
package com.dravador.musictagger.lyrics;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.dravador.config.HttpUtils;
import com.dravador.config.IoUtils;
import com.dravador.config.NumberParser;
import com.dravador.musictagger.MyApp;
import com.dravador.musictagger.util.Mp3Hasher;

import java.io.ByteArrayInputStream;
import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 歌词信息获取类。
 */
public final class LyricsFetcher {
    LyricsResult result;

    /**
     * 构造 LyricsFetcher 的新实例，并从网络下载解析歌词信息。
     *
     * @param filePath
     *            音频文件的路径。
     */
    public LyricsFetcher(String filePath) {
        String urlFormat = "http://newlyrics.gomtv.com/xml/xml_searchtag.php?file_key=%s";
        // The key is the hex MD5 of the audio data, or an empty string when hashing fails; the
        // query is sent with it either way.
        String fileKey = Mp3Hasher.computeAudioMd5(filePath);
        String xml = HttpUtils.fetchPageWithCharset(
                String.format(urlFormat, fileKey), "EUC-KR");
        // 内容已按 EUC-KR 解码，将 XML 声明中的编码改为 UTF-8
        xml = xml.replace("\"euc-kr\"", "'UTF-8'");
        xml = xml.replace("\"EUC-KR\"", "'UTF-8'");
        xml = xml.replace("'euc-kr'", "'UTF-8'");
        // Only these four quote and case variants are rewritten. The declaration must say UTF-8
        // because parseLyricsXml re-encodes the string with getBytes() in the platform default
        // charset, which is UTF-8 on Android.
        xml = xml.replace("'EUC-KR'", "'UTF-8'");
        
        result = parseLyricsXml(xml);
        if (result != null) {
            result.fileKey = fileKey;
            if (!TextUtils.isEmpty(result.imageUrl)) {
                // Every fetch writes to the same albumart.tmp path, so a later fetch overwrites an
                // earlier one's art. albumArtPath stays null when the download reports failure.
                String path = MyApp.instance.getFilesDir() + "/albumart.tmp";
                File file = new File(path);
                if (HttpUtils.downloadFile(result.imageUrl, file, true, false)) {
                    result.albumArtPath = path;
                }
            }
        }
    }
    
    /**
     * Returns null for empty input or for any parse exception, even when some fields were already
     * filled. A document with no data element yields an empty, non-null LyricsResult.
     */
    private LyricsResult parseLyricsXml(String xml) {
        if (TextUtils.isEmpty(xml)) {
            return null;
        }
        
        LyricsResult result = new LyricsResult();
        ByteArrayInputStream is = null;
        try {
            DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = domFactory.newDocumentBuilder();
            is = new ByteArrayInputStream(xml.getBytes());
            Document doc = builder.parse(is);
            if (doc != null) {
                // The data element only gates parsing. The item, lyrics and sync_lyrics lookups
                // below search the whole document, not just inside data.
                NodeList nodes = doc.getElementsByTagName("data");
                if (nodes.getLength() > 0) {
                    nodes = doc.getElementsByTagName("item");
                    if (nodes.getLength() > 0) {
                        // Only the first item is used, and an absent attribute leaves its field
                        // null.
                        Node nd = nodes.item(0);
                        result.title = getAttribute(nd, "title");
                        result.album = getAttribute(nd, "album");
                        result.artist = getAttribute(nd, "artist");
                        result.trackNum = getAttribute(nd, "tracknum");
                        result.imageUrl = getAttribute(nd, "image");
                        result.genre = getAttribute(nd, "genname");
                        result.saleDate = getAttribute(nd, "saledate");
                    }
                    
                    nodes = doc.getElementsByTagName("lyrics");
                    if (nodes.getLength() > 0) {
                        result.lyrics = getNodeText(nodes.item(0));
                    }
                    
                    nodes = doc.getElementsByTagName("sync_lyrics");
                    if (nodes.getLength() > 0) {
                        Node nd = nodes.item(0);
                        // This text is itself XML, so buildLrcText parses it a second time; an
                        // empty value leaves syncLyrics null.
                        String xmlLyrics = getNodeText(nd);
                        result.syncLyrics = buildLrcText(xmlLyrics);
                    }
                }
            }
        } catch (Exception e) {
            result = null;
        } finally {
            IoUtils.closeQuietly(is);
        }
        
        return result;
    }

    /**
     * Handles several node shapes. An attribute node gives its value. An element with exactly one
     * text or CDATA child gives that child's value, and one with a single element child recurses
     * into it. An element with several children gets all descendant text joined by appendNodeText.
     * A childless element gives an empty string.
     */
    private String getNodeText(Node node) {
        String content = "";
        if (node.getNodeType() == Node.ATTRIBUTE_NODE) {
            content = node.getNodeValue();
        }
        else {
            Node child = node.getFirstChild();
            if (child != null) {
                if (child.getNextSibling() != null) {
                    StringBuffer sb = new StringBuffer();
                    this.appendNodeText(node, sb);
                    return sb.toString();
                }
                
                if (child.getNodeType() == Node.TEXT_NODE) {
                    content = child.getNodeValue();
                }
                else if (child.getNodeType() == Node.CDATA_SECTION_NODE) {
                    content = child.getNodeValue();
                }
                else {
                    content = this.getNodeText(child);
                }
            }
        }
        return content;
    }
    
    private static String getAttribute(Node node, String key) {
        String attVal = null;
        NamedNodeMap attributes = node.getAttributes();
        if (attributes != null) {
            Node attr = attributes.getNamedItem(key);
            if (attr != null && attr.getNodeType() == Node.ATTRIBUTE_NODE) {
                attVal = attr.getNodeValue();
            }
        }
        return attVal;
    }
    
    /**
     * Walks the tree depth-first and appends only TEXT_NODE values in document order. Every other
     * node type, CDATA sections included, is descended into rather than appended.
     */
    private void appendNodeText(Node node, StringBuffer buffer) {
        Node child = node.getFirstChild();
        while (child != null) {
            if (child.getNodeType() == Node.TEXT_NODE) {
                buffer.append(child.getNodeValue());
            }
            else {
                this.appendNodeText(child, buffer);
            }
            child = child.getNextSibling();
        }
    }

    /**
     * Turns a document of sync elements, each holding a start time in milliseconds and some text,
     * into LRC lines of the form [mm:ss.xx]text. Each line ends with a newline, and entries with
     * empty text are skipped. Returns null on empty input or any parse error.
     */
    private String buildLrcText(String syncLyrics) {
        if (TextUtils.isEmpty(syncLyrics)) {
            return null;
        }
        
        StringBuilder sb = new StringBuilder();
        ByteArrayInputStream is = null;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = dbf.newDocumentBuilder();
            is = new ByteArrayInputStream(syncLyrics.getBytes("utf-8"));
            Document doc = builder.parse(is);
            if (doc != null) {
                NodeList nodes = doc.getElementsByTagName("sync");
                for (int i = 0; i < nodes.getLength(); ++i) {
                    Node node = nodes.item(i);
                    long start = NumberParser.parseLong(getAttribute(node, "start"));
                    String text = getNodeText(node);
                    if (!TextUtils.isEmpty(text)) {
                        // Example: start 83456 gives 1 minute; 83456 % 60000 = 23456, so 23
                        // seconds; 456 / 10 = 45 hundredths, producing [01:23.45]. The last
                        // millisecond digit is truncated, and minutes above 99 print with three
                        // digits.
                        long minutes = (start / DateUtils.MINUTE_IN_MILLIS);
                        long seconds = (start % DateUtils.MINUTE_IN_MILLIS) / DateUtils.SECOND_IN_MILLIS;
                        long hundredths = (start % DateUtils.MINUTE_IN_MILLIS) % DateUtils.SECOND_IN_MILLIS / 10;
                        String time = String.format("%02d:%02d.%02d", minutes, seconds, hundredths);
                        sb.append(String.format("[%s]%s\n", time, text));
                    }
                }
            }
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.closeQuietly(is);
        }
        return sb.toString();
    }

    /**
     * 获取解析后的歌词结果。
     */
    public final LyricsResult getResult() {
        return result;
    }
}
