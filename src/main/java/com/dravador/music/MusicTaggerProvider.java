/*
 * Exposes one song's tag and lyrics data to other apps through a content provider. Both query and
 * update resolve the last numeric path segment to a file path through MediaLibrary, and both read
 * that file's data with LyricsFetcher. The query returns a single-row MatrixCursor. The update
 * writes the lyrics to ".lrc" and ".txt" sidecar files and reports how many were written. Insert,
 * delete and getType are no-ops.
 */
package com.dravador.music;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import com.dravador.config.TextFileWriter;
import com.dravador.config.NumberParser;
import com.dravador.musictagger.MyApp;
import com.dravador.musictagger.lyrics.LyricsFetcher;
import com.dravador.musictagger.lyrics.LyricsResult;
import com.dravador.musictagger.MediaLibrary;

public class MusicTaggerProvider extends ContentProvider {
    private static final UriMatcher uriMatcher;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // "#" matches exactly one numeric path segment under the authority, for example ".../42";
        // any other shape returns NO_MATCH.
        uriMatcher.addURI("com.dravador.provider.musictagger", "#", 1);
    }

    /**
     * The order here must match the order of the add calls in query, because MatrixCursor fills
     * the columns by position.
     */
    private static final String[] projection = { "_id", "key", "path", "title", "album", "artist", "tracknum", "genre", "saledate",
            "lyrics_text", "lyrics_sync", "albumart_path" };

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectData, String sortOrder) {
        MatrixCursor cursor = null;

        switch (uriMatcher.match(uri)) {
            case 1:
                String sid = uri.getLastPathSegment();
                String path = MediaLibrary.getSongPath(MyApp.instance, NumberParser.parseLong(sid));
                LyricsResult info = new LyricsFetcher(path).getResult();
                if (info != null) {
	                cursor = new MatrixCursor(MusicTaggerProvider.projection);
	                cursor.newRow().add(sid).add(info.fileKey).add(path).add(info.title).add(info.album).add(info.artist).add(info.trackNum).add(info.genre).add(info.saleDate)
	                        .add(info.lyrics).add(info.syncLyrics).add(info.albumArtPath);
	                // The single row is already selected, so readers can call the getters without
	                // moving the cursor first.
	                cursor.moveToFirst();
                }
	        	break;
            case UriMatcher.NO_MATCH: break;
            default:
                break;
        }

        return cursor;
    }

    /**
     * Writes content to folderPath/filename plus the lower-cased extension, for example ".LRC"
     * becomes "x/song.lrc". Empty or null content writes nothing and returns false. Otherwise the
     * result of TextFileWriter.writeText is returned.
     */
    private static boolean writeSidecarFile(String folderPath, String filename, String ext, String content) {
        boolean written = false;
        if (!TextUtils.isEmpty(content)) {
            String output = content;
            // Only text with no "\n" at all is converted. On Android the separator is "\n", so
            // "a\rb" becomes "a\nb", while "a\r\nb" is left unchanged.
            if (!content.contains("\n")) {
                output = content.replaceAll("\r", System.getProperty("line.separator")); //replace CR with NL
            }
            written = TextFileWriter.writeText(folderPath + "/" + filename + ext.toLowerCase(), output);
        }
        return written;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentvalues) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int written = 0;
        switch (uriMatcher.match(uri)) {
        case 1:
            String sid = uri.getLastPathSegment();
            String path = MediaLibrary.getSongPath(MyApp.instance, NumberParser.parseLong(sid));
            LyricsResult info = new LyricsFetcher(path).getResult();

            if (info != null) {
                // Both flags must be present in values, because getAsBoolean returns a Boolean and
                // unboxing a missing value throws a NullPointerException.
                boolean needLrc = values.getAsBoolean("needLrc");
                boolean needTxt = values.getAsBoolean("needTxt");
                String destFileFolder = values.getAsString("destFileFolder");
                String firstFileName = values.getAsString("firstFileName");
                if (needLrc && writeSidecarFile(destFileFolder, firstFileName, ".lrc", info.syncLyrics)) {written++;}
                if (needTxt && writeSidecarFile(destFileFolder, firstFileName, ".txt", info.lyrics)) {written++;}
            }
        }
        return written;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
