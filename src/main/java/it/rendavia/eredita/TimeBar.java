/*
 * ProgressBar that draws itself rotated 180 degrees and sizes its layers by hand. Before each
 * draw, updateDrawableBounds sets the "progress" layer's width from the progress fraction and fits
 * the "pattern" layer just inside it. setProgress invalidates, so that work reruns after every
 * change.
 */
package it.rendavia.eredita;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class TimeBar extends ProgressBar {
	
	public TimeBar(Context context) {
		super(context);
	}

	public TimeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Progress as a fraction of max. A max of zero or less gives 0 instead of dividing by it; for
	 * example, progress 30 with max 120 gives 0.25.
	 */
	private float progressFraction(int progress) {
		if (getMax() > 0) {
			return (float)progress / getMax();
		}
		return 0.0f;
	}
	
	private void updateDrawableBounds() {
		Drawable progressDrawable = getProgressDrawable();
		if (progressDrawable != null && progressDrawable instanceof LayerDrawable) {
			LayerDrawable progressLayerDrawable = (LayerDrawable) progressDrawable;
			float level = progressFraction(getProgress());
			Drawable progressLayer = progressLayerDrawable.findDrawableByLayerId(R.id.progress);
			// Width of the whole drawable. The progress layer keeps its left edge and gets width
			// times level, rounded; with width 200 and level 0.25, the right edge becomes left +
			// 50.
			int width = progressLayerDrawable.getBounds().right - progressLayerDrawable.getBounds().left;
			if (progressLayer != null) {
				Rect outBounds = progressLayer.getBounds();
				outBounds.right = outBounds.left + (int)((width * level) + 0.5f);
				progressLayer.setBounds(outBounds);
			}
			Drawable patternLayer = progressLayerDrawable.findDrawableByLayerId(R.id.pattern);
			if (patternLayer != null) {
				if (progressLayer != null) {
					// Pattern layer sits one pixel inside the progress layer
					Rect outBounds = progressLayer.copyBounds();
					int left = outBounds.left;
					int right = outBounds.right;
					// Inset by one pixel on each side: left moves in only if it stays at or before
					// right, and right moves in only when it is above zero.
					outBounds.left = (left + 1 <= right) ? left + 1 : left;
					outBounds.right = (right > 0) ? right - 1 : right;
					patternLayer.setBounds(outBounds);
				} else {
					Rect outBounds = patternLayer.getBounds();
					outBounds.right = (int) ((level * width) + 0.5f) + outBounds.left;
					patternLayer.setBounds(outBounds);
				}
			}
		}
	}
	
	// The bar is drawn rotated by 180 degrees so it fills from the opposite side
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		canvas.save();
		float px = getWidth() / 2f;
		float py = getHeight() / 2f;
		canvas.rotate(180, px, py);
		// Bounds are updated after rotating and before super.onDraw, so the parent draws the new
		// sizes.
		updateDrawableBounds();
		super.onDraw(canvas);
		canvas.restore();
	}
	
	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		invalidate();
	}
}
