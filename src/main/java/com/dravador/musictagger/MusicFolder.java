/*
 * Holds one media-store entry. Path, song id, album id and duration are fixed when it is created;
 * artist, album and title start null and can be set afterwards.
 */
package com.dravador.musictagger;

/**
 * A folder or a song in the media store.
 */
public final class MusicFolder {
	private final String path;
	private final long songId, albumId;
	private final int duration;
	private String artist, album, title;

	/**
	 * Private, so instances come only from create.
	 */
	private MusicFolder(String path, long songId, long albumId, int duration) {
		this.path = path;
		this.songId = songId;
		this.albumId = albumId;
		this.duration = duration;
	}

	public static MusicFolder create(String path, long songId, long albumId, int duration) {
		return new MusicFolder(path, songId, albumId, duration);
	}

	/**
	 * The only getter in this class; the ids, duration and text fields are written but not read
	 * back here.
	 */
	public final String getPath() {
		return path;
	}

	public final void setArtist(String artist) {
		this.artist = artist;
	}

	public final void setAlbum(String album) {
		this.album = album;
	}

	public final void setTitle(String title) {
		this.title = title;
	}
}
