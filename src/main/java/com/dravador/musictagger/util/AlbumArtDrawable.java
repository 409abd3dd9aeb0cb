/*
 * A BitmapDrawable that wraps the given bitmap and is built with null Resources.
 */
package com.dravador.musictagger.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Draws an album's decoded art. AlbumArtCache keeps one per album id.
 */
final class AlbumArtDrawable extends BitmapDrawable {

	AlbumArtDrawable(Bitmap bitmap) {
		super(null, bitmap);
	}
}
