/*
 * Plain data holder with public mutable fields; any field may be null, and image holds a decoded
 * picture.
 */
package com.dravador.musictagger.lyrics;

import android.graphics.Bitmap;

/**
 * A song's tags and lyrics. LyricsFetcher fills them from the lyrics service;
 * MediaLibrary.readSongInfo fills them, path and image from the provider's row.
 */
public final class LyricsResult {
	public String fileKey, path, title, album, artist, trackNum, genre, saleDate;
	public String imageUrl, albumArtPath, lyrics, syncLyrics;
	public Bitmap image;
}
