package com.dravador.musictagger.lyrics;

import android.graphics.Bitmap;

/**
 * A song's tags and lyrics. LyricsFetcher fills the named fields from the lyrics service;
 * MediaLibrary.readSongInfo fills columnN, imagePath and image from the provider's row, where
 * column N holds the row's column N.
 */
public final class LyricsResult {
	public String fileKey, title, album, artist, trackNum, genre, saleDate;
	public String imageUrl, albumArtPath, lyrics, syncLyrics;

	public String column1, column2, column3, column4, column5, column6, column7, column8, column9, column10;
	public String imagePath;
	public Bitmap image;
}
