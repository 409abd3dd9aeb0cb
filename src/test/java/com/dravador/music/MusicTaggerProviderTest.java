/*
 * Tests the app's content provider through a ContentResolver. setUp registers a media store,
 * copies a song into a temporary folder, adds it as a media-store row and starts MusicServices
 * with tag data for it; tearDown stops the services. A row is fetched by id at the provider's URI.
 * It holds the id, audio hash, path, tags, plain and timed lyrics, and a cover file path. Update
 * writes the lyrics to .lrc and .txt files as asked.
 */
package com.dravador.music;

import static com.dravador.musictagger.SongFixtures.*;
import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.dravador.config.TextFileWriter;
import com.dravador.musictagger.util.Mp3Hasher;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.MusicServices;

@RunWith(RobolectricTestRunner.class)
public class MusicTaggerProviderTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    File song;
    long id;
    MusicServices services;

    @Before
    public void setUp() throws Exception {
        mediaStore();
        song = copySong(tmp.getRoot(), "song.mp3");
        // The media-store row holds the old tags, but the query answers with the new ones served
        // by MusicServices.
        id = addSong(RuntimeEnvironment.getApplication(), song.getPath(), "Old Title", "Old Artist", "Old Album", 7);
        services = services(song.getPath());
    }

    @After
    public void tearDown() {
        services.stop();
    }

    /**
     * Builds the provider URI for a media-store id; an id with no row gets no result.
     */
    private static Uri uri(long id) {
        return Uri.parse("content://com.dravador.provider.musictagger/" + id);
    }

    @Test
    public void queryAnswersTheSongsTagsLyricsAndCover() throws Exception {
        Cursor c = resolver.query(uri(id), null, null, null, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        // Columns 0 to 10 in order: id, audio hash, path, title, album, artist, track number,
        // genre, sale date, lyrics and timed lyrics. Column 11 is a cover file path whose bytes
        // must equal COVER.
        String[] expected = {String.valueOf(id), Mp3Hasher.computeAudioMd5(song.getPath()), song.getPath(),
                "New Title", "New Album", "New Artist", "3", "Ballad", "2011.05.02", "첫 줄\n둘째 줄",
                "[00:01.50]첫 줄\n[01:01.23]둘째 줄\n"};
        for (int i = 0; i < expected.length; i++) assertEquals(expected[i], c.getString(i));
        assertArrayEquals(COVER, Files.readAllBytes(new File(c.getString(11)).toPath()));
    }

    @Test
    public void aSongThatLacksSomeTagsStillGetsItsRow() throws Exception {
        // Replaces the services with one song that has only a key, matching the file's audio hash,
        // and a title.
        services.stop();
        MusicServices.Song bare = new MusicServices.Song();
        bare.key = Mp3Hasher.computeAudioMd5(song.getPath());
        bare.title = "Only Title";
        services = new MusicServices(Collections.singletonList(bare));
        services.start();
        Cursor c = resolver.query(uri(id), null, null, null, null);
        c.moveToFirst();
        assertEquals("Only Title", c.getString(3));
        // A missing tag, here the artist, comes back as a null column, and the row is still
        // returned.
        assertNull(c.getString(5));
    }

    @Test
    public void updateWritesTheLyricsBesideTheSongInUtf8() throws Exception {
        ContentValues values = new ContentValues();
        values.put("needLrc", true);
        values.put("needTxt", true);
        values.put("destFileFolder", tmp.getRoot().getPath());
        values.put("firstFileName", "song");
        // With both flags set, song.lrc and song.txt are written into destFileFolder and 2 is
        // returned, one per file.
        assertEquals(2, resolver.update(uri(id), values, null, null));
        assertEquals("[00:01.50]첫 줄\n[01:01.23]둘째 줄\n", read("song.lrc"));
        assertEquals("첫 줄\n둘째 줄", read("song.txt"));

        values.put("needLrc", false);
        values.put("firstFileName", "other");
        // Now only the .txt is written, so 1 is returned and no other.lrc appears.
        assertEquals(1, resolver.update(uri(id), values, null, null));
        assertFalse(new File(tmp.getRoot(), "other.lrc").exists());

        // writeText returns true once the file is written, and the text reads back unchanged as
        // UTF-8.
        assertTrue(TextFileWriter.writeText(tmp.getRoot() + "/plain.txt", "plain text"));
        assertEquals("plain text", read("plain.txt"));
    }

    @Test
    public void anUnknownSongOrKeyGetsNoRow() throws Exception {
        // An id with no media-store row makes query return null.
        assertNull(resolver.query(uri(id + 1), null, null, null, null));
        services.stop();
        services = new MusicServices(new ArrayList<>());
        services.start();
        // When the services know no song for the audio key, query returns null and update writes
        // nothing and returns 0.
        assertNull(resolver.query(uri(id), null, null, null, null));
        ContentValues values = new ContentValues();
        values.put("needTxt", true);
        assertEquals(0, resolver.update(uri(id), values, null, null));
    }

    /**
     * Reads a file from the temporary folder as UTF-8, the encoding the lyrics are written in.
     */
    private String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(tmp.getRoot(), name).toPath()), StandardCharsets.UTF_8);
    }
}
