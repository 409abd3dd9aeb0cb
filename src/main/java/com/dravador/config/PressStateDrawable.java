/*
 * Gives an ImageView that shows a bitmap a darker image while it is pressed. applyPressEffect
 * builds two drawables from the view's bitmap, tints one, wraps each in PressStateDrawable and
 * installs both in a StateListDrawable keyed on the pressed state.
 */
package com.dravador.config;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

/**
 * Wraps another drawable and passes drawing, alpha, opacity, bounds and intrinsic size through
 * to it. Color filters set on the wrapper are ignored.
 */
public final class PressStateDrawable extends Drawable {

	private Drawable drawable;

	private PressStateDrawable(Drawable drawable) {
		this.drawable = drawable;
	}

	public static void applyPressEffect(final ImageView imageView) {
		Drawable normalDrawable = imageView.getDrawable();
		try {
			// A drawable that is not a BitmapDrawable, or no drawable at all, throws here, and the
			// view keeps its image unchanged.
			Bitmap bitmap = ((BitmapDrawable) normalDrawable).getBitmap();

			Resources res = imageView.getResources();
			normalDrawable = new BitmapDrawable(res, bitmap);
			normalDrawable = new PressStateDrawable(normalDrawable);

			// A separate BitmapDrawable keeps the tint on the pressed copy only.
			Drawable pressedDrawable = new BitmapDrawable(res, bitmap);
			// Each channel becomes c*204/255 plus the add color, and the add value 1 lands only in
			// blue, so white turns into 204, 204, 205.
			pressedDrawable.setColorFilter(new LightingColorFilter(Color.LTGRAY,
					1));
			pressedDrawable = new PressStateDrawable(pressedDrawable);

			StateListDrawable states = new StateListDrawable();
			states.addState(
					new int[] { -android.R.attr.state_pressed }, normalDrawable);
			states.addState(
					new int[] { android.R.attr.state_pressed }, pressedDrawable);

			imageView.setImageDrawable(states);
		} catch (Throwable e) {
		}
	}

	@Override
	public void draw(Canvas canvas) {
		this.drawable.draw(canvas);
	}

	@Override
	public void setAlpha(int alpha) {
		this.drawable.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public int getOpacity() {
		return this.drawable.getOpacity();
	}

	@Override
	public void setBounds(Rect bounds) {
		this.drawable.setBounds(bounds);
	}

	@Override
	public int getIntrinsicWidth() {
		return this.drawable.getIntrinsicWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return this.drawable.getIntrinsicHeight();
	}

}
