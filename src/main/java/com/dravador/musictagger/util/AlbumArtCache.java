/*
 * Loads album covers from the media store's album art content URI and shrinks them to the size of
 * a default icon. The resulting drawables are kept in a static map keyed by album id.
 * getAlbumArtDrawable checks the map, decodes on a miss, and falls back to the default icon when
 * no art can be read. clearCache empties the map, and deleteAlbumArt removes the cover file that
 * MediaLibrary reports for an album.
 */
package com.dravador.musictagger.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.dravador.musictagger.MediaLibrary;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

public final class AlbumArtCache {
    /**
     * Shared by every decode and changed on each call (bounds pass, sample size), which is why
     * decodeAlbumArt is synchronized.
     */
    private static final BitmapFactory.Options decodeOptions;
    private static final BitmapFactory.Options scaledDecodeOptions;
    /**
     * Raw map guarded by synchronizing on itself. Keys are autoboxed Long album ids and values are
     * Drawables.
     */
    private final static HashMap drawableCache;
    @SuppressWarnings("unused")
    private static int cachedSize = -1;
    @SuppressWarnings("unused")
    private static int cachedAlbumId = -2;
    @SuppressWarnings("unused")
    private static Bitmap cachedBitmap = null;
    public final static Uri ALBUM_ART_URI;

    static {
        ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");
        drawableCache = new HashMap();

        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        decodeOptions.inDither = false;
        
        scaledDecodeOptions = new BitmapFactory.Options();
        scaledDecodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        scaledDecodeOptions.inDither = false;
    }

    /**
     * Decodes in two passes. The first reads only the image bounds. It then picks the largest
     * power-of-two sample size that keeps both halved dimensions above the target, and the sampled
     * bitmap is scaled to exactly w by h. Returns null when the album has no art file or decoding
     * fails.
     */
    private static synchronized Bitmap decodeAlbumArt(Context context, long albumId, int width, int height) {
        int w = width - 1;
        int h = height;
        Bitmap bitmap = null;
        ContentResolver res = context.getContentResolver();
        Uri uri = ContentUris.withAppendedId(ALBUM_ART_URI, albumId);
        if (uri != null) {
            ParcelFileDescriptor fd = null;
            try {
                fd = res.openFileDescriptor(uri, "r");
                int sampleSize = 1;

                // Compute the closest power-of-two scale factor 
                // and pass that to decodeOptions.inSampleSize, which will 
                // result in faster decoding and better quality 
                decodeOptions.inJustDecodeBounds = true; 
                BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null, decodeOptions);  
                int nextWidth = decodeOptions.outWidth >> 1; 
                int nextHeight = decodeOptions.outHeight >> 1; 
                // Example: a 1000x1000 cover with a 100x100 icon gives w = 99 and h = 100. The
                // halves 500, 250 and 125 all exceed the target, so sampleSize becomes 8. The
                // decode is then about 125x125 before the final scale to 99x100.
                while (nextWidth > w && nextHeight > h) { 
                    sampleSize <<= 1; 
                    nextWidth >>= 1; 
                    nextHeight >>= 1; 
                } 
                decodeOptions.inSampleSize = sampleSize; 
                decodeOptions.inJustDecodeBounds = false; 
                bitmap = BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null, decodeOptions); 
  
                if (bitmap != null) { 
                    // finally rescale to exactly the size we need 
                    if (decodeOptions.outWidth != w || decodeOptions.outHeight != h) { 
                        Bitmap tmp = bitmap; 
                        bitmap = Bitmap.createScaledBitmap(tmp, w, h, true); 
                        // Bitmap.createScaledBitmap() can return the same bitmap 
                        // when its source bitmap properties match with the parameters values.. 
                        if (tmp != bitmap) { 
                            tmp.recycle(); 
                        } 
                    } 
                }
            } catch (FileNotFoundException e) {
                if (fd != null) {
                    try {
                        fd.close();
                    } catch (IOException e1) {
                    }
                }
            } finally {
                if (fd != null) {
                    try {
                        fd.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        
        return bitmap;
    }

    /**
     * The decode runs outside the cache lock, so two threads can decode the same album. The
     * re-check under the lock keeps the first stored drawable and returns it to both. A failed
     * decode returns the default icon without caching it, so that album is retried on the next
     * call.
     */
    public static Drawable getAlbumArtDrawable(Context context, long albumId, BitmapDrawable defaultAlbumIcon) {
        Drawable d;
        Bitmap bitmap;

        synchronized (drawableCache) {
            d = (Drawable) drawableCache.get(albumId);
        }

        if (d == null) {
            Bitmap originalBitmap = defaultAlbumIcon.getBitmap();
            bitmap = decodeAlbumArt(context, albumId, originalBitmap.getWidth(), originalBitmap.getHeight());
            if (bitmap != null) {
                d = new AlbumArtDrawable(bitmap);
                synchronized (drawableCache) {
                    Drawable newd = (Drawable) drawableCache.get(albumId);
                    if (newd == null) {
                        drawableCache.put(albumId, d);
                    }
                    else {
                        d = newd;
                    }
                }
            }
            else {
                d = defaultAlbumIcon;
            }
        }
        
        return d;
    }

    public static void clearCache() {
        synchronized (drawableCache) {
            drawableCache.clear();
        }
    }

    /**
     * 删除指定专辑的本地专辑封面图片文件。
     * 
     * @param albumId
     *            专辑的 ID。
     * @return 操作是否成功。
     */
    public static boolean deleteAlbumArt(Context context, long albumId) {
        // Returns false when no path is known, the file is absent, or deletion fails. Cached
        // drawables for the album are left in the map.
        String albumArtPath = MediaLibrary.getAlbumArtPath(context, albumId);
        if (albumArtPath != null) {
            File file = new File(albumArtPath);
            if (file.exists()) {
                return file.delete();
            }
        }
        return false;
    }
}
