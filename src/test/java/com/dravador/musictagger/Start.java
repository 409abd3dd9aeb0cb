/*
 * When the file has no tag, the title falls back to the file name and the artist and album to
 * empty strings. The services run with an empty catalog, so no server entry can match.
 */
package com.dravador.musictagger;

import static com.dravador.musictagger.SongFixtures.*;

import android.app.Application;
import android.graphics.Bitmap;

import java.io.File;
import java.util.ArrayList;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.MusicServices;

/**
 * Starts the app here as a device would for its main job: puts the MP3 file named by -Dsong in
 * the stand-in media store and opens the editor with the intent a player sends, with the
 * stand-in music services running, then prints what the editor shows. The ordinary test run
 * leaves it out: mvn -q test -Dtest=Start -Dsong=FILE.mp3
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void openTheEditor() throws Exception {
        // Raises jaudiotagger's log level to WARNING, so its routine output does not bury the
        // printed fields.
        java.util.logging.Logger.getLogger("org.jaudiotagger").setLevel(java.util.logging.Level.WARNING);
        Application app = RuntimeEnvironment.getApplication();
        // Without -Dsong, new File(null) throws NullPointerException before anything starts.
        File file = new File(System.getProperty("song")).getAbsoluteFile();
        Tag tag = AudioFileIO.read(file).getTag();
        String title = tag == null ? file.getName() : tag.getFirst(FieldKey.TITLE);
        String artist = tag == null ? "" : tag.getFirst(FieldKey.ARTIST);
        String album = tag == null ? "" : tag.getFirst(FieldKey.ALBUM);
        mediaStore();
        long id = addSong(app, file.getPath(), title, artist, album, 0);
        MusicServices services = new MusicServices(new ArrayList<MusicServices.Song>());
        services.start();
        try {
            EditorActivity editor = Robolectric.buildActivity(EditorActivity.class,
                    editorIntent(app, id, title, artist, album)).setup().get();
            Bitmap artwork = editor.artworkView.getBitmap();
            System.out.println("Title:   " + editor.titleEdit.getText()
                    + "\nArtist:  " + editor.artistEdit.getText()
                    + "\nAlbum:   " + editor.albumEdit.getText()
                    + "\nPath:    " + editor.pathView.getText()
                    + "\nArtwork: " + (artwork == null ? "none" : artwork.getWidth() + "x" + artwork.getHeight()));
        } finally {
            // Stopped in finally, so the services end even when the editor fails to open.
            services.stop();
        }
    }
}
