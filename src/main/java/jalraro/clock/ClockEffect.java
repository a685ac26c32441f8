/*
 * Draws a 24-hour HH:MM:SS clock as six stroked Bezier digit outlines, each morphing toward its
 * next value as time passes. The constructor reads colour, size and position from default shared
 * preferences and sets up the paint. onSurfaceChanged stores the surface size and calls
 * updateMatrix, which maps the fixed design rectangle onto the screen. On each draw call the
 * current time sets, for each digit position, a fraction of progress from the shown value to the
 * next, and the matching interpolator is updated with it. The path is then built from each
 * interpolator's values, shifted right by that digit's offset, and stroked through the matrix.
 */
package jalraro.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.preference.PreferenceManager;

import com.bumptech.glide.e_2;

import app.search.ColorInterpolator;

import java.util.Calendar;

public final class ClockEffect extends e_2 {
	public Paint paint;
	public Matrix matrix;
	public Path path;
	/**
	 * Index 0 is the hour tens digit, 1 hour ones, 2 minute tens, 3 minute ones, 4 second tens and
	 * 5 second ones.
	 */
	public ColorInterpolator[] digits;
	
	/**
	 * Horizontal start of each digit in design units: digits come in pairs 300 apart, with wider
	 * gaps between the hour, minute and second pairs.
	 */
	public final float[] digitOffsets = {
			0, 300, 800, 1100, 1600, 1900
	};
	
	public float positionX;
	public float positionY;
	public int color = Color.WHITE;
	public int size;
	public int width;
	public int height;
	public final float alpha = 1.0f;
	public final Calendar calendar = Calendar.getInstance();
	/**
	 * Design space that all path coordinates use; updateMatrix keeps its 2380:550 aspect ratio on
	 * screen.
	 */
	public final RectF baseRect = new RectF(0, 0, 2380, 550);
	public final RectF targetRect = new RectF();

	/**
	 * Preferences are read only here, so later changes reach this instance only through its public
	 * fields.
	 */
	public ClockEffect(final Context context) {
		new Rect();
		color = PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_live_effect_clock_color", Color.WHITE);
		size = PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_live_effect_clock_size", 1);
		positionX = PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_live_effect_clock_position_x", 0.5f);
		positionY = PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_live_effect_clock_position_y", 0.08f);
		paint = new Paint();
		matrix = new Matrix();
		path = new Path();
		// The first argument of each interpolator equals the seconds one step of that digit lasts:
		// 36000, 3600, 600, 60, 10 and 1.
		digits = new ColorInterpolator[]{
				new ColorInterpolator(10 * 60 * 60, 5),
				new ColorInterpolator(60 * 60, 5),
				new ColorInterpolator(10 * 60, 5),
				new ColorInterpolator(60, 5),
				new ColorInterpolator(10, 2),
				new ColorInterpolator(1, 1)};
		// The width is in design units, so it scales with the matrix.
		paint.setStrokeWidth(10);
		paint.setStyle(Paint.Style.STROKE);
		paint.setDither(true);
		paint.setAntiAlias(true);
		paint.setColor(color);
	}

	@Override
	public final void onSurfaceCreated() {

	}

	@Override
	public final void onSurfaceChanged(final int w, final int h) {
		// Sizes must be known before the matrix is useful; draw uses whatever matrix was last
		// built.
		width = w;
		height = h;
		updateMatrix();
	}

	// Fits the clock's base rectangle into the view, scaled by the size setting and placed by the position settings.
	public final void updateMatrix() {
		// Before the first onSurfaceChanged both sizes are 0, so updateMatrix calls made earlier
		// are ignored.
		if (this.width <= 0 || this.height <= 0) return;
		final float targetRectWidth;
		final float targetRectHeight;
		final float scale;
		final float scalePositionX;
		final float scalePositionY;
		final float right;
		final float bottom;
		scale = width / baseRect.width();
		float finalSize = 1;
		// Size 0 takes half the width, 1 three quarters, and any other value the full width.
		if (this.size == 0) finalSize = 0.5f;
		else if (this.size == 1) finalSize = 0.75f;
		targetRectWidth = width * finalSize;
		// The height follows the design aspect ratio: at width 1080 and size 1, scale is 1080/2380
		// and the target is 810 by about 187.
		targetRectHeight = baseRect.height() * scale * finalSize;
		// The position values are fractions of the free space; with width 1080, height 1920 and
		// the defaults, the rectangle starts at x 135 and y about 139.
		scalePositionX = (width - targetRectWidth) * positionX;
		scalePositionY = (height - targetRectHeight) * positionY;
		right = scalePositionX + targetRectWidth;
		bottom = scalePositionY + targetRectHeight;
		targetRect.set(scalePositionX, scalePositionY, right, bottom);
		// The target already has the design aspect ratio, so CENTER fills it exactly.
		matrix.setRectToRect(baseRect, targetRect, Matrix.ScaleToFit.CENTER);
	}

	/**
	 * Drops the drawing objects; draw and updateMatrix must not be called after this because they
	 * dereference them.
	 */
	@Override
	public final void release() {
		paint = null;
		matrix = null;
		path = null;
		digits = null;
	}

	@Override
	public final void draw(final Canvas canvas) {
		if (alpha == 0f) return;
		final long time;
		final Calendar calendar;
		final int miliseconds;
		final int seconds;
		time = System.currentTimeMillis();
		calendar = this.calendar;
		calendar.setTimeInMillis(time);
		miliseconds = calendar.get(Calendar.MILLISECOND);
		final int secondX;
		final int secondY;
		final float secondT;
		seconds = calendar.get(Calendar.SECOND);
		secondX = seconds % 10;
		secondY = seconds / 10;
		secondT = miliseconds / 1000.0f;
		// At 12:34:56.250 the seconds ones digit is a quarter of the way from 6 to 7.
		digits[5].interpolate(secondT, secondX, (secondX + 1) % 10);
		final float minuteT;
		final int minuteX;
		final int minuteY;
		minuteT = (secondX * 1000 + miliseconds) / 10000.0f;
		// Second tens wrap after 5; at 12:34:56.250 t is 6250/10000 = 0.625 on the way from 5 to
		// 0.
		digits[4].interpolate(minuteT, secondY, ((secondY + 1)) % 6);
		final int minutes;
		minutes = calendar.get(Calendar.MINUTE);
		minuteX = minutes % 10;
		minuteY = minutes / 10;
		final int minuteCurrentSeconds;
		final float minuteT2;
		minuteCurrentSeconds = seconds * 1000;
		minuteT2 = (minuteCurrentSeconds + miliseconds) / 60000.0f;
		// At 12:34:56.250 the minute ones digit is 56250/60000 = 0.9375 from 4 to 5.
		digits[3].interpolate(minuteT2, minuteX, (minuteX + 1) % 10);
		final float hourT;
		final int hourX;
		final int hourY;
		hourT = (minuteX * 60000 + minuteCurrentSeconds + miliseconds) /
				600000.0f;
		// At 12:34:56.250 the minute tens digit is 296250/600000, about 0.494, from 3 to 4.
		digits[2].interpolate(hourT, minuteY, ((minuteY + 1)) % 6);
		final int hours;
		final float hourT2;
		final int hourCurrentMiliseconds;
		final int hourCurrentSeconds;
		final int hourCurrentMinutes;
		final int nextHourX;
		hours = calendar.get(Calendar.HOUR_OF_DAY);
		hourX = hours % 10;
		hourY = hours / 10;
		hourCurrentMinutes = minutes * 60000;
		hourCurrentSeconds = minuteCurrentSeconds;
		hourCurrentMiliseconds = miliseconds;
		hourT2 = (hourCurrentMinutes + hourCurrentSeconds + hourCurrentMiliseconds)
				/ 3600000.0f;
		final float hourT3;
		// After 23 the hour wraps to 00, so the tens digit moves over a four hour span.
		if (hours == 23) {
			hourT3 = (hourX * 3600000 + hourCurrentMinutes + hourCurrentSeconds +
					hourCurrentMiliseconds) / 14400000.0f;
			nextHourX = 0;
		} else {
			nextHourX = (hourX + 1) % 10;
			// Hours 20 to 22 use the four-hour span as well, because the tens digit goes from 2
			// back to 0; at 12:34:56.250 it is 9296250/36000000, about 0.258, from 1 to 2.
			hourT3 = (hourX * 3600000 + hourCurrentMinutes + hourCurrentSeconds +
					hourCurrentMiliseconds) / (hourY == 2 ? 14400000.0f : 36000000.0f);
		}
		digits[1].interpolate(hourT2, hourX, nextHourX);
		final int nextHourY;
		// The hour tens digit cycles 0, 1, 2 and then back to 0.
		nextHourY = (hourY + 1) % 3;
		digits[0].interpolate(hourT3, hourY, nextHourY);
		path.reset();
		int pointIndex;
		int curveIndex;
		// Each digit is a move-to point and four joined cubic segments, so every interpolator's
		// values array must hold at least 26 floats.
		for (pointIndex = 0; pointIndex < 6; pointIndex++) {
			final float moveToX;
			final float moveToY;
			moveToX = digitOffsets[pointIndex] + ((float[]) digits[pointIndex].values)[0];
			moveToY = ((float[]) digits[pointIndex].values)[1];
			path.moveTo(moveToX, moveToY);
			curveIndex = 2;
			int curve;
			for (curve = 0; curve < 4; ++curve) {
				final float cubicToX;
				final float cubicToY;
				final float cubicToX2;
				final float cubicToY2;
				final float cubicToX3;
				final float cubicToY3;
				// Segments read six floats from indices 2, 8, 14 and 20, as x,y pairs; only the x
				// values get the digit offset.
				cubicToX = digitOffsets[pointIndex] + ((float[]) digits[pointIndex].values)[curveIndex];
				cubicToY = ((float[]) digits[pointIndex].values)[curveIndex + 1];
				cubicToX2 = digitOffsets[pointIndex] + ((float[]) digits[pointIndex].values)[curveIndex + 2];
				cubicToY2 = ((float[]) digits[pointIndex].values)[curveIndex + 3];
				cubicToX3 = digitOffsets[pointIndex] + ((float[]) digits[pointIndex].values)[curveIndex + 4];
				cubicToY3 = ((float[]) digits[pointIndex].values)[curveIndex + 5];
				path.cubicTo(cubicToX, cubicToY, cubicToX2, cubicToY2, cubicToX3, cubicToY3);
				curveIndex += 6;
			}
		}
		// This replaces the canvas matrix rather than adding to it.
		canvas.setMatrix(matrix);
		// Setting alpha replaces the alpha channel of the preference colour, so with alpha 1 the
		// stroke is opaque.
		paint.setAlpha(Math.min(255, Math.max(0, (int) (alpha * 255))));
		canvas.drawPath(path, paint);
	}
}
