/*
 * Custom view that draws one artwork bitmap at its top-left corner. Nothing is drawn until a song
 * id has been set. Setters only store values; callers such as EditorActivity must call invalidate
 * to redraw.
 */
package com.dravador.musictagger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MusicArtworkView extends View {
    private Bitmap bitmap;
    /**
     * -1 means "not set". onDraw checks songId against -1 and skips drawing while it is unset.
     */
    private long songId = -1, albumId = -1;
    /**
     * The target size for scaleBitmap only; it does not set the view's own size.
     */
    private int width = 512, height = 512;
    private Context context;

    /**
     * Shared by all instances, with bitmap filtering and dithering on for smoother drawing.
     */
    static final Paint artworkPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private Canvas canvas;

    public MusicArtworkView(Context context) {
        super(context);
        this.context = context;
    }

    public MusicArtworkView(Context context, long songId, long albumId) {
        super(context);
        this.context = context;
        setSongId(songId);
        setAlbumId(albumId);
    }

    public MusicArtworkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public void setData(long songId, long albumId) {
        setSongId(songId);
        setAlbumId(albumId);
    }

    public void setSongId(long songId) {
        this.songId = songId;
    }

    /**
     * Returns a new 512x512 bitmap without keeping the aspect ratio, so a 300x200 image is
     * stretched to a square.
     */
    public final Bitmap scaleBitmap(Bitmap bitmap) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (canvas != null) {
            if (this.canvas == null) this.canvas = canvas;
            if (songId != -1) {
                super.onDraw(canvas);
                if (this.bitmap != null) {
                    // The bitmap is drawn at its own size, unscaled; anything larger than the view
                    // is cut off at the view's edges.
                    canvas.drawBitmap(bitmap, 0, 0, artworkPaint);
                }
            }
        }
    }
}
