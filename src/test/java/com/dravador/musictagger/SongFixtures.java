/*
 * Shared fixtures for the Robolectric tests: they register MediaStoreProvider under the media
 * authority, copy the bundled song.mp3, insert music rows, build the editor's opening intent,
 * start MusicServices with one song and poll with waitFor. Tests call mediaStore() before any
 * insert, because addSong and the library queries resolve through the media authority. COVER, a
 * 20x10 PNG built once when the class loads, serves as album art on disk and as the catalog's
 * cover.
 */
package com.dravador.musictagger;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;

import com.dravador.musictagger.util.Mp3Hasher;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import standin.MediaStoreProvider;
import standin.MusicServices;

/** Test helpers: the stand-in media store with a real MP3 file, the music services, waiting. */
public final class SongFixtures {
    public static final byte[] COVER = png();

    /** Registers the stand-in media store, as a device has it. */
    public static void mediaStore() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** Copies the test MP3 file into the folder. */
    public static File copySong(File folder, String name) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        // Read from the test classpath root; REPLACE_EXISTING lets a test copy over an earlier
        // file of the same name.
        try (InputStream in = SongFixtures.class.getResourceAsStream("/song.mp3")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    /** Puts a music row in the media store and returns its id. */
    public static long addSong(Context context, String path, String title, String artist, String album, long albumId) {
        ContentValues values = new ContentValues();
        // Columns are set by their raw names; is_music 1 puts the row in the library queries,
        // which skip is_music 0.
        values.put("_data", path);
        values.put("title", title);
        values.put("artist", artist);
        values.put("album", album);
        values.put("album_id", albumId);
        values.put("duration", 1000);
        values.put("is_music", 1);
        return Long.parseLong(context.getContentResolver()
                .insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values).getLastPathSegment());
    }

    /** The intent a player sends to open the editor for a song. */
    public static Intent editorIntent(Context context, long id, String title, String artist, String album) {
        // albumId is always 7, whatever song id is passed.
        return new Intent(context, EditorActivity.class).putExtra("id", id).putExtra("track", title)
                .putExtra("artist", artist).putExtra("album", album).putExtra("albumId", 7L);
    }

    /** Starts the music services with the song at path in their catalog. */
    public static MusicServices services(String path) throws Exception {
        MusicServices.Song song = new MusicServices.Song();
        // The key is the MD5 of the file's audio, as computed by Mp3Hasher, so the services match
        // this entry to exactly that file.
        song.key = Mp3Hasher.computeAudioMd5(path);
        song.title = "New Title";
        song.artist = "New Artist";
        song.album = "New Album";
        song.trackNum = "3";
        song.genre = "Ballad";
        song.saleDate = "2011.05.02";
        song.lyrics = "첫 줄\n둘째 줄";
        song.syncLines = new String[] {"첫 줄", "둘째 줄"};
        // One start per synced line, in the same order as syncLines.
        song.syncStarts = new long[] {1500, 61234};
        song.albumId = 1234567;
        song.cover = COVER;
        List<MusicServices.Song> catalog = new ArrayList<>();
        catalog.add(song);
        MusicServices services = new MusicServices(catalog);
        services.start();
        return services;
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each round, so one that is already true returns at once;
        // otherwise it runs at most 1000 rounds of a 10 ms sleep and a looper idle.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The check after the loop tells success on the last round apart from a timeout.
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    private static byte[] png() {
        // A 20x10 bitmap filled with one colour and PNG-encoded; PNG ignores the quality value of
        // 100.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(20, 10, android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff2e7d32);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
