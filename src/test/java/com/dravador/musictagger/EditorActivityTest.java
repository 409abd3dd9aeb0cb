/*
 * Robolectric tests of EditorActivity, the tag editor a player opens for one song. Before each
 * test, a real MP3 is copied into a temporary folder, registered in the test media store and
 * opened with the player's intent, so the editor's fields, artwork and save act on an actual file.
 * Tests drive its buttons and dialogs, pump the main looper or poll with waitFor for work that
 * ends later, and read the file back with jaudiotagger to check what was written.
 */
package com.dravador.musictagger;

import static com.dravador.musictagger.SongFixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import java.io.File;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    Application app = RuntimeEnvironment.getApplication();
    File song;
    EditorActivity editor;

    @Before
    public void openEditor() throws Exception {
        mediaStore();
        song = copySong(tmp.getRoot(), "song.mp3");
        // Album id 7 matches the albumId that editorIntent always sends.
        long id = addSong(app, song.getPath(), "Old Title", "Old Artist", "Old Album", 7);
        editor = Robolectric.buildActivity(EditorActivity.class, editorIntent(app, id, "Old Title", "Old Artist", "Old Album")).setup().get();
    }

    @Test
    public void opensWithTheIntentsTagsThePathAndTheFilesArtwork() {
        assertEquals("Old Title", editor.titleEdit.getText().toString());
        assertEquals("Old Artist", editor.artistEdit.getText().toString());
        assertEquals("Old Album", editor.albumEdit.getText().toString());
        assertEquals(song.getPath(), editor.pathView.getText().toString());
        // Width 16 marks the artwork embedded in the copied song.mp3, while the services' cover is
        // 20 wide; assertSame shows that the view and tagData share one Bitmap.
        assertEquals(16, editor.artworkView.getBitmap().getWidth());
        assertSame(editor.artworkView.getBitmap(), editor.tagData.getArtwork());
        // Unmounting the folder that holds the song must make the editor finish once idling the
        // looper delivers the broadcast.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, android.net.Uri.fromFile(tmp.getRoot())));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aClickOnAFieldEditsItInADialog() {
        // Cancel must leave the field unchanged even though the dialog's box was edited; the OK
        // case below must copy the box's text into the field.
        editor.artistEdit.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText box = (EditText) shadowOf(dialog).getView();
        assertEquals("Old Artist", box.getText().toString());
        box.setText("Typed");
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Old Artist", editor.artistEdit.getText().toString());

        editor.artistEdit.performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Typed");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Typed", editor.artistEdit.getText().toString());
    }

    @Test
    public void saveWritesANewTagAndReturnsIt() throws Exception {
        editor.titleEdit.setText("Saved Title");
        editor.findViewById(R.id.ok).performClick();
        // waitFor keeps pumping the looper between polls, so the save may complete on a later
        // looper turn rather than during the click.
        waitFor(editor::isFinishing);
        // Reading the file back shows the tag on disk changed: it has the edited title, the
        // untouched artist and the file's own 16-pixel artwork.
        Tag tag = AudioFileIO.read(song).getTag();
        assertEquals("Saved Title", tag.getFirst(FieldKey.TITLE));
        assertEquals("Old Artist", tag.getFirst(FieldKey.ARTIST));
        assertEquals(16, tag.getFirstArtwork().getImage().getWidth());
        // The result carries the title under "track", the key editorIntent uses, plus the song's
        // path.
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals("Saved Title", result.getStringExtra("track"));
        assertEquals(song.getPath(), result.getStringExtra("path"));
        // The saved path must have gone to the media scanner so the store reads the new tags.
        assertTrue(org.robolectric.shadows.ShadowMediaScannerConnection.getSavedPaths().contains(song.getPath()));
    }

    @Test
    public void clearingTheArtworkSavesNone() throws Exception {
        // Clearing empties the view at once, with no looper idle, and the save then writes a tag
        // with an empty artwork list.
        editor.findViewById(R.id.clearAlbumart).performClick();
        assertNull(editor.artworkView.getBitmap());
        editor.findViewById(R.id.ok).performClick();
        waitFor(editor::isFinishing);
        assertTrue(AudioFileIO.read(song).getTag().getArtworkList().isEmpty());
    }

    @Test
    public void aFailedSaveKeepsTheEditorOpen() throws Exception {
        // With the file deleted, the save fails: a dialog is showing right after the click and is
        // later dismissed, yet the editor must not finish.
        song.delete();
        editor.findViewById(R.id.ok).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void fillsTheTagsFromTheServer() throws Exception {
        // The catalog entry is keyed by this file's audio MD5, so the lookup finds it; the finally
        // block stops the services even when an assertion fails.
        standin.MusicServices services = services(song.getPath());
        try {
            editor.findViewById(R.id.fillTagInfoFromServer).performClick();
            waitFor(() -> editor.titleEdit.getText().toString().equals("New Title"));
            assertEquals("New Artist", editor.artistEdit.getText().toString());
            assertEquals("New Album", editor.albumEdit.getText().toString());
            // Width 20 is the fixture COVER, so the artwork came from the catalog entry rather
            // than the file.
            assertEquals(20, editor.tagData.getArtwork().getWidth());
        } finally {
            services.stop();
        }
    }

    @Test
    public void downloadsTheAlbumArtForTheNextSave() throws Exception {
        standin.MusicServices services = services(song.getPath());
        try {
            editor.titleEdit.setText("New Title");
            editor.findViewById(R.id.downloadAlbumart).performClick();
            // The 20-wide cover replaces the file's 16-wide artwork in both the view and tagData,
            // so the next save would write it.
            waitFor(() -> editor.artworkView.getBitmap().getWidth() == 20);
            assertSame(editor.artworkView.getBitmap(), editor.tagData.getArtwork());
        } finally {
            services.stop();
        }
    }
}
