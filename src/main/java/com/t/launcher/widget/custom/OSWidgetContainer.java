/*
 * Draws a FrameLayout with rounded corners behind its children. With no background set,
 * dispatchDraw fills the rounded path with a top-to-bottom gradient from startColor to endColor
 * and then draws the children. A bitmap background is kept out of the framework and painted in
 * draw(), masked to the rounded path on a software layer. Any other drawable stays the framework
 * background, and draw() clips the canvas to the path before it is painted. setBackgroundDrawable
 * switches between these modes and resets the shared paint, gradient and layer type.
 */
package com.t.launcher.widget.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.e_2;
import com.t.launcher.cool.R;

public class OSWidgetContainer extends FrameLayout {
	
	/**
	 * Flags 5 are ANTI_ALIAS_FLAG (1) plus DITHER_FLAG (4), the same pair that
	 * setBackgroundDrawable(null) restores after draw() has reset this paint.
	 */
	public final Paint paint = new Paint(5);
	public final RectF bounds = new RectF();
	public final Path clipPath = new Path();
	/**
	 * Built from the view size at the first gradient draw and kept until
	 * setBackgroundDrawable(null) clears it, so a later resize still draws the first span.
	 */
	public LinearGradient gradient;
	public Drawable background;
	public int cornerRadius;
	public int startColor = Color.RED;
	public int endColor = Color.YELLOW;
	public PaintFlagsDrawFilter drawFilter;
	public PorterDuffXfermode xfermode;

	public OSWidgetContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		setupDrawing();
	}

	public final void setupDrawing() {
		this.cornerRadius = getResources().getDimensionPixelSize(R.dimen.widget_background_corner);
		// While a background is set, this adds anti-aliasing and bitmap filtering to every draw,
		// which smooths the rounded edge and the scaled bitmap.
		this.drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
	}

	public OSWidgetContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setupDrawing();
	}

	@Override
	public final void dispatchDraw(Canvas canvas) {
		if (this.background != null) {
			super.dispatchDraw(canvas);
		} else {
			// Without a background, fill the rounded outline with a vertical gradient
			if (this.gradient == null) {
				this.gradient = new LinearGradient(
					getWidth() / 2f, 0, getWidth() / 2f, getHeight(), 
					this.startColor, this.endColor, Shader.TileMode.CLAMP
				);
				this.paint.setShader(this.gradient);
			}
			RectF rectF = this.bounds;
			rectF.top = 0f;
			rectF.left = 0f;
			rectF.right = getWidth();
			rectF.bottom = getHeight();
			Path path = this.clipPath;
			e_2.addRoundRect(path, rectF, this.cornerRadius);
			canvas.drawPath(path, this.paint);
			super.dispatchDraw(canvas);
		}
	}

	@Override
	public final void draw(Canvas canvas) {
		if (this.background != null) {
			RectF bounds = this.bounds;
			bounds.top = 0;
			bounds.left = 0;
			bounds.right = getWidth();
			bounds.bottom = getHeight();
			Paint mPaint = this.paint;
			mPaint.reset();
			canvas.setDrawFilter(this.drawFilter);
			Path clipPath = this.clipPath;
			e_2.addRoundRect(clipPath, bounds, cornerRadius);
			if (this.background instanceof BitmapDrawable) {
				// Draw the outline first, then paint the bitmap only inside it
				canvas.drawPath(clipPath, mPaint);
				// SRC_IN keeps the bitmap only where the outline just drew opaque pixels. It
				// relies on the software layer set in setBackgroundDrawable, so the mode composes
				// against this view's own pixels.
				mPaint.setXfermode(this.xfermode);
				canvas.drawBitmap(((BitmapDrawable) this.background).getBitmap(), null, bounds, mPaint);
			} else {
				canvas.clipPath(clipPath);
			}
		}
		super.draw(canvas);
	}

	@Override
	public final void setBackgroundDrawable(Drawable drawable) {
		// The framework background is cleared first so a bitmap is never drawn there as well; only
		// non-bitmap drawables are handed back to super.
		super.setBackgroundDrawable(null);
		if (drawable != null) {
			if (drawable instanceof BitmapDrawable) {
				// Bitmap backgrounds are drawn in draw(), clipped to the rounded outline
				setWillNotDraw(false);
				this.background = drawable;
				setLayerType(LAYER_TYPE_SOFTWARE, null);
			} else {
				this.background = drawable;
				super.setBackgroundDrawable(drawable);
			}
		} else {
			this.background = null;
			// draw() reset the paint while a background was set, so restore it for the gradient
			this.paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
			this.paint.setXfermode(null);
			this.gradient = null;
			setLayerType(LAYER_TYPE_NONE, null);
		}
	}
}
