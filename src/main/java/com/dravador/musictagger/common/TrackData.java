/*
 * Mutable holder for one track's editable metadata: title, artist, album, file path, track id,
 * album id and artwork, plus a dirty flag and an attached LyricsResult. clear and copyFrom cover
 * only the first seven fields, so the dirty flag and songInfo survive a clear and are never
 * copied. The artwork bitmap is shared by reference when copied.
 */
package com.dravador.musictagger.common;

import android.graphics.Bitmap;

import com.dravador.musictagger.lyrics.LyricsResult;

public final class TrackData {

    private Bitmap artwork;
    private String title, artist, album, path;
    private long trackId;
    private boolean dirty;
    private LyricsResult songInfo;
    private long albumId;

    public TrackData () {
        clear();
    }

    /**
     * A null argument leaves every field at its Java default.
     */
    public TrackData(TrackData trackData) {
        if (trackData != null) {
            clear();
            copyFrom(trackData);
        }
    }

    public final void clear() {
        trackId = 0;
        album = null;
        path = null;
        title = null;
        artist = null;
        artwork = null;
        // An album id of 0 still passes the "> -1" check in MetadataUtils.writeTags, so the album
        // art cache is cleared for it.
        albumId = 0L;
    }
    
    public final void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    public final void setArtwork(Bitmap bitmap) {
        artwork = bitmap;
    }

    /**
     * The Long is unboxed on assignment, so null throws NullPointerException.
     */
    public final void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void copyFrom(TrackData trackData) {
        this.trackId = trackData.trackId;
        this.album = trackData.album;
        this.path = trackData.path;
        this.title = trackData.title;
        this.artist = trackData.artist;
        this.artwork = trackData.artwork;
        this.albumId = trackData.albumId;
    }

    public final void setSongInfo(LyricsResult songInfo) {
        this.songInfo = songInfo;
    }

    public final void setArtist(String artist) {
        this.artist = artist;
    }

    public final String getArtist() {
        return artist;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    public final void setAlbum(String album) {
        this.album = album;
    }

    public final String getAlbum() {
        return album;
    }

    public final long getTrackId() {
        return trackId;
    }

    public final Bitmap getArtwork() {
        return artwork;
    }

    public final Long getAlbumId() {
        return albumId;
    }

    public final void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
    
    public final String getPath() {
        return path;
    }

    public final boolean isDirty() {
        return dirty;
    }
}
