/*
 * Lets the user view and change one song's title, artist, album and embedded artwork. onCreate
 * builds a TrackData from the launching intent's extras and the song's file path, then fills the
 * views from it. Clicks on the fields and buttons all go to one EditorClickListener. applyTagEdits
 * copies the field text back into tagData and saves on a worker thread. saveResultAndFinish
 * returns the values to the caller. An optional banner ad follows pause, resume and destroy.
 */
package com.dravador.musictagger;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dravador.ads.AdManager;
import com.dravador.ads.AdType;
import com.dravador.musictagger.common.MetadataUtils;
import com.dravador.musictagger.common.TrackData;

/**
 * <p>Title: EditorActivity</p>
 * <p>Description: Tag editor activity, handled lifecycle of activity in here</p>
 */
public class EditorActivity extends Activity {
    EditText titleEdit, artistEdit, albumEdit;
    TextView pathView;
    MusicArtworkView artworkView;
    private Button fillButton, downloadButton, clearButton, okButton;
    /**
     * Package-visible so that helpers outside this class can post to it.
     */
    Handler handler = new EditorHandler(this);
    /**
     * Used in onResume to run ResumeTask later, after onResume has returned.
     */
    private final Handler deferredHandler = new UpdateHandler(this);
    private View.OnClickListener clickListener = new EditorClickListener(this);
    private BroadcastReceiver receiver = null;
    AdManager adManager;
    /**
     * Replaced in onCreate by the TrackData built from the intent; this initial instance only
     * keeps the field non-null before then.
     */
    TrackData tagData = new TrackData();

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle icicle) {
        ActivityLogger.log(getClass().getSimpleName());
        super.onCreate(icicle);
        setContentView(R.layout.editor_activity);
        setTitle(getString(R.string.app_name));
        MediaIntentReceiver.register(this);

        Intent intent = getIntent();
        // A missing "id" extra becomes 0, and that value is used for the path lookup and the
        // artwork view.
        long id = intent.getLongExtra("id", 0L);
        String trackName = intent.getStringExtra("track");
        String artistName = intent.getStringExtra("artist");
        String fullpath = MediaLibrary.getSongPath(this, id);
        String albumName = intent.getStringExtra("album");
        Long albumId = intent.getLongExtra("albumId", 0L);

        TrackData trackData = new TrackData();
        trackData.setTitle(trackName);
        trackData.setArtist(artistName);
        trackData.setAlbum(albumName);
        trackData.setTrackId(id);
        trackData.setPath(fullpath);
        trackData.setAlbumId(albumId);
        tagData = trackData;
        titleEdit = (EditText) findViewById(R.id.title);
        artistEdit = (EditText) findViewById(R.id.artist);
        albumEdit = (EditText) findViewById(R.id.album);
        pathView = (TextView) findViewById(R.id.path);
        titleEdit.setOnClickListener(clickListener);
        artistEdit.setOnClickListener(clickListener);
        albumEdit.setOnClickListener(clickListener);
        // TYPE_NULL keeps the soft keyboard from opening on these fields, so a tap reaches
        // clickListener instead of starting direct text entry.
        titleEdit.setInputType(InputType.TYPE_NULL);
        artistEdit.setInputType(InputType.TYPE_NULL);
        albumEdit.setInputType(InputType.TYPE_NULL);
        fillButton = (Button) findViewById(R.id.fillTagInfoFromServer);
        fillButton.setOnClickListener(clickListener);
        downloadButton = (Button) findViewById(R.id.downloadAlbumart);
        downloadButton.setOnClickListener(clickListener);
        clearButton = (Button) findViewById(R.id.clearAlbumart);
        clearButton.setOnClickListener(clickListener);
        okButton = (Button) findViewById(R.id.ok);
        okButton.setOnClickListener(clickListener);

        titleEdit.setText(tagData.getTitle());
        artistEdit.setText(tagData.getArtist());
        albumEdit.setText(tagData.getAlbum());
        pathView.setText(tagData.getPath());
        // The artwork is read from the tags embedded in the song file at the resolved path.
        Bitmap artwork = MetadataUtils.readEmbeddedArtwork(tagData.getPath());
        artworkView = (MusicArtworkView) findViewById(R.id.artwork);
        artworkView.setSongId(tagData.getTrackId());
        artworkView.setBitmap(artwork);
        artworkView.invalidate();
        artworkView.setOnClickListener(clickListener);
        // The stored artwork is taken back from the view, so tagData and the view start out
        // holding the same bitmap.
        tagData.setArtwork(artworkView.getBitmap());
    }

    /**
     * Safe to call more than once: the manager is stopped once and then cleared.
     */
    final void releaseAdView() {
        if (adManager != null) {
            adManager.stop();
            adManager = null;
        }
    }

    // Replaces any running ad with a new banner in the ad region, if the layout has one
    static void startAdView(EditorActivity activity) {
        activity.releaseAdView();
        View adRegion = activity.findViewById(R.id.rgn_adView);
        if (adRegion != null) {
            activity.adManager = new AdManager();
            activity.adManager.start(activity, (ViewGroup) adRegion, MyApp.instance, AdType.Banner);
        }
    }

    /**
     * Returns the current tag values to the caller through the launching intent, with the album id
     * under "albumid". The isFinishing check keeps finish from being called twice.
     */
    public final void saveResultAndFinish() {
        Intent intent = getIntent();
        intent.putExtra("id", tagData.getTrackId());
        intent.putExtra("artist", tagData.getArtist());
        intent.putExtra("album", tagData.getAlbum());
        intent.putExtra("track", tagData.getTitle());
        intent.putExtra("albumid", tagData.getAlbumId().longValue());
        intent.putExtra("path", tagData.getPath());

        setResult(RESULT_OK, intent);
        if (!isFinishing()) { finish(); }
    }

    /**
     * The field text is copied into tagData on the UI thread before SaveTask starts on its own
     * thread.
     */
    public final void applyTagEdits() {
        tagData.setTitle(titleEdit.getText().toString());
        tagData.setArtist(artistEdit.getText().toString());
        tagData.setAlbum(albumEdit.getText().toString());
        new Thread(new SaveTask(this)).start();
    }

    /**
     * Does nothing when there is no artwork. Otherwise it clears both the data and the view, then
     * redraws.
     */
    public final void clearArtwork() {
        if (tagData != null && tagData.getArtwork() != null) {
            tagData.setArtwork(null);
            artworkView.setBitmap(null);
            artworkView.invalidate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseAdView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A delay of 0 still defers ResumeTask to a later pass of the message loop, after this
        // method returns.
        deferredHandler.postDelayed(new ResumeTask(this), 0);
        if (adManager != null) {
            adManager.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adManager != null) {
            adManager.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
