/*
 * Robolectric tests of MediaLibrary's media store queries and of AlbumArtCache. Before each test,
 * the test media store gets four music rows in folders chosen as near misses: a subfolder, a
 * folder sharing the prefix "a" and a folder name with an apostrophe. It also gets one row with
 * is_music 0, so counts and listings show exactly which rows a query takes. Albums are inserted
 * directly with an album_art path for the path and cache tests.
 */
package com.dravador.musictagger;

import static com.dravador.musictagger.SongFixtures.*;
import static org.junit.Assert.*;

import android.app.Application;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;

import com.dravador.musictagger.util.AlbumArtCache;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaLibraryTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    Application app = RuntimeEnvironment.getApplication();
    long songId;

    @Before
    public void fillMediaStore() {
        mediaStore();
        // Only this row's id is kept; the loop's rows serve as near misses for the folder queries.
        songId = addSong(app, "/music/a/one.mp3", "One", "Old Artist", "Old Album", 1);
        for (String path : new String[] {"/music/a/sub/two.mp3", "/music/ab/three.mp3", "/music/it's/four.mp3"}) {
            addSong(app, path, "Other", "Old Artist", "Old Album", 2);
        }
        // A non-music file directly in /music/a, which neither the count nor the listing may
        // include.
        ContentValues notMusic = new ContentValues();
        notMusic.put("_data", "/music/a/ring.mp3");
        notMusic.put("is_music", 0);
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, notMusic);
    }

    /**
     * Inserts an album row with only album_art set and returns the id the store assigned, parsed
     * from the last segment of the returned URI.
     */
    private long addAlbum(String artPath) {
        ContentValues album = new ContentValues();
        album.put("album_art", artPath);
        return Long.parseLong(app.getContentResolver().insert(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, album).getLastPathSegment());
    }

    @Test
    public void countsTheMusicUnderAFolderAndItsSubfolders() {
        // /music/a counts one.mp3 and sub/two.mp3 but not ab/three.mp3, which only shares the
        // prefix, nor ring.mp3, which is not music; a trailing slash gives the same 2, and null
        // gives 0.
        assertEquals(2, MediaLibrary.countSongsInFolder(app, new File("/music/a")));
        assertEquals(2, MediaLibrary.countSongsInFolder(app, new File("/music/a/")));
        assertEquals(1, MediaLibrary.countSongsInFolder(app, new File("/music/it's")));
        assertEquals(0, MediaLibrary.countSongsInFolder(app, null));
    }

    @Test
    public void listsTheSongsDirectlyInAFolder() {
        // The listing is not recursive: of the /music/a rows, only one.mp3 comes back, without
        // sub/two.mp3; a null folder returns the shared EMPTY_LIST instance itself.
        ArrayList songs = MediaLibrary.getSongsInFolder(app, MusicFolder.create("/music/a", -1, -1, 0));
        assertEquals(1, songs.size());
        assertEquals("/music/a/one.mp3", ((MusicFolder) songs.get(0)).getPath());
        assertEquals(1, MediaLibrary.getSongsInFolder(app, MusicFolder.create("/music/it's", -1, -1, 0)).size());
        assertTrue(MediaLibrary.getSongsInFolder(app, MusicFolder.create("/none", -1, -1, 0)).isEmpty());
        assertSame(MediaLibrary.EMPTY_LIST, MediaLibrary.getSongsInFolder(app, null));
    }

    @Test
    public void givesTheOneMatchingPathOrNull() {
        // Lookups by id give the one matching row's value, or null when no row matches; a null
        // album id also gives null.
        assertEquals("/music/a/one.mp3", MediaLibrary.getSongPath(app, songId));
        assertNull(MediaLibrary.getSongPath(app, 99));
        long album = addAlbum("/art/1.png");
        assertEquals("/art/1.png", MediaLibrary.getAlbumArtPath(app, album));
        assertNull(MediaLibrary.getAlbumArtPath(app, album + 1));
        assertNull(MediaLibrary.getAlbumArtPath(app, null));
    }

    @Test
    public void oneSongHasItsOwnStringOtherCountsThePlural() {
        // With English resources, 1 takes the singular string, and 0 and 3 take the plural.
        assertEquals("1 song", MediaLibrary.formatSongCount(app, 1));
        assertEquals("0 songs", MediaLibrary.formatSongCount(app, 0));
        assertEquals("3 songs", MediaLibrary.formatSongCount(app, 3));
    }

    @Test
    public void albumArtIsDecodedScaledCachedAndDeleted() throws Exception {
        File art = tmp.newFile("art.png");
        Files.write(art.toPath(), COVER);
        long album = addAlbum(art.getPath());
        // Given this 9x6 fallback icon, the 20x10 COVER must come back as an 8x6 bitmap, within
        // the icon's bounds.
        BitmapDrawable icon = new BitmapDrawable(app.getResources(), Bitmap.createBitmap(9, 6, Bitmap.Config.ARGB_8888));

        Drawable drawable = AlbumArtCache.getAlbumArtDrawable(app, album, icon);
        assertNotSame(icon, drawable);
        assertEquals(8, ((BitmapDrawable) drawable).getBitmap().getWidth());
        assertEquals(6, ((BitmapDrawable) drawable).getBitmap().getHeight());
        // A second call returns the same cached drawable, and an album with a null art path gets
        // the fallback icon itself.
        assertSame(drawable, AlbumArtCache.getAlbumArtDrawable(app, album, icon));
        assertSame(icon, AlbumArtCache.getAlbumArtDrawable(app, addAlbum(null), icon));

        // deleteAlbumArt removes the file, but the cache keeps serving the old drawable until
        // clearCache; after that, the missing file yields the icon.
        assertTrue(AlbumArtCache.deleteAlbumArt(app, album));
        assertFalse(art.exists());
        assertSame(drawable, AlbumArtCache.getAlbumArtDrawable(app, album, icon));
        AlbumArtCache.clearCache();
        assertSame(icon, AlbumArtCache.getAlbumArtDrawable(app, album, icon));
    }
}
