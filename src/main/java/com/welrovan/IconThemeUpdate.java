/*
 * In mode 0 each child whose tag is an ItemInfo with an intent whose data URI has scheme
 * com.t.launcher.cool and host kk_theme, compared in lower case, gets its icon rebuilt from the
 * icon cache. Desktop items are scaled by the desktop icon scale, and when drawBadge is set a red
 * circle with a white "N" is drawn into the icon's top right corner before it becomes the view's
 * top compound drawable. extra holds the "THEME" marker in mode 0 and the second list in mode 1.
 */
package com.welrovan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.t.launcher.cool.R;

import launcher.prefs.LauncherPrefs;
import app.ui.TaggedDispatcher;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Runnable with two modes picked by the constructor: mode 0 redraws theme shortcut icons inside
 * one cell layout, and mode 1 hands two item lists to Launcher.bindUpdates.
 */
public final class IconThemeUpdate implements Runnable {
	public final int mode;

	public final Launcher launcher;

	public final Object target;

	public final Serializable extra;

	public final boolean drawBadge;

	public IconThemeUpdate(Launcher launcher, ShortcutAndWidgetContainer container, boolean drawBadge) {
		mode = 0;

		this.launcher = launcher;
		target = container;
		extra = "THEME";
		this.drawBadge = drawBadge;
	}

	/**
	 * Mode 1. The second list is passed through as the second argument of bindUpdates.
	 */
	public IconThemeUpdate(Launcher launcher, ArrayList added, ArrayList removed, boolean drawBadge) {
		mode = 1;

		this.launcher = launcher;
		target = added;
		extra = removed;
		this.drawBadge = drawBadge;
	}

	@Override
	public final void run() {
		Object target = this.target;
		Launcher launcher = this.launcher;
		boolean drawBadge = this.drawBadge;
		Serializable extra = this.extra;
		switch (mode) {
		case 0:
			ViewGroup container = (ViewGroup) target;
			int childCount = container.getChildCount();

			for (int i = 0; i < childCount; i++) {
				View child;
				checkChild: {
					child = container.getChildAt(i);
					Object tag = child.getTag();
					if (tag instanceof ItemInfo) {
						ItemInfo info = (ItemInfo) tag;

						// Mode 0 always stores "THEME", so this holds for every mode-0 instance.
						if (TextUtils.equals((String) extra, "THEME")) {
							Intent intent;
							if ((intent = info.intent) == null) {
								// Any missing intent, data, host or scheme skips straight to the
								// next child.
								break checkChild;
							}

							Uri data;
							if ((data = intent.getData()) == null) {
								break checkChild;
							}

							String host;
							if ((host = data.getHost()) == null) {
								break checkChild;
							}

							String scheme;
							if ((scheme = data.getScheme()) == null) {
								break checkChild;
							}

							if (TextUtils.equals(scheme.toLowerCase(), "com.t.launcher.cool")
									&& TextUtils.equals(host.toLowerCase(), "kk_theme")) {
								BubbleTextView view = (BubbleTextView) child;
								float scale = 1.0F;
								// Container -100 gets the desktop icon scale; all other containers
								// draw at 1.0.
								if (info.container == -100L) {
									scale = LauncherPrefs.getDesktopIconScale(launcher);
								}

								Bitmap bitmap = com.bumptech.glide.e_2.scaleIcon(info.getIcon(launcher.iconCache), scale);

								// 应用图标缩放后绘制通知小圆点
								scale *= LauncherPrefs.getIconScale(launcher);
								// From here scale also includes the global icon scale and only
								// sizes the badge.
								if (drawBadge && bitmap != null) {
									// Canvas.setBitmap rejects an immutable bitmap, so such a
									// bitmap is copied first.
									if (!bitmap.isMutable()) {
										bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
									}

									int width = bitmap.getWidth();
									Canvas canvas = FeatureFlags.sCanvas;
									Paint paint = new Paint();
									canvas.setBitmap(bitmap);
									DisplayMetrics dm = launcher.getResources().getDisplayMetrics();
									// Text size is the small text size in sp, rounded to pixels,
									// then scaled; e.g. 10 sp at density 3 gives 30, times scale
									// 1.2 gives 36.
									int textSize = (int) (Math.round(TypedValue.applyDimension(
											TypedValue.COMPLEX_UNIT_SP,
											launcher.getResources().getInteger(R.integer.config_text_size_small),
											dm)) * scale);
									int scalePadding = launcher.getResources()
											.getInteger(R.integer.config_text_padding_scale);
									// Stroke is half the badge padding in pixels, times the
									// integer padding scale and the icon scale.
									float stroke = (float) (TaggedDispatcher.dpToPx(FeatureFlags.badgePadding, dm) / 2.0
											* scalePadding * scale);
									paint.setColor(Color.RED);
									Paint textPaint;
									(textPaint = new Paint(257)).setColor(Color.WHITE);
									textPaint.setTextSize((float) textSize);
									textPaint.setTypeface(Typeface.DEFAULT_BOLD);
									float textWidth = FeatureFlags.measureTextWidth(textPaint, "N");
									Paint.FontMetrics fm = textPaint.getFontMetrics();
									int textHeight = (int) Math.abs(fm.ascent + fm.descent);
									// Circle centre sits offset in from the top and right edges;
									// radius offset minus stroke keeps the ring drawn with width
									// 2×stroke inside the icon, e.g. stroke 2 spans offset-4 to
									// offset.
									float offset = FeatureFlags.badgeRadiusRatio * textHeight;
									canvas.drawCircle(width - offset, offset, offset - stroke, paint);
									// Text is centred on the circle: half its width left of the
									// centre, baseline half the text height below it.
									canvas.drawText("N", (float) (width - textWidth / 2.0 - offset),
											(float) (textHeight / 2.0 + offset + 0.5), textPaint);
									// The ring is drawn last with the text paint switched to a red
									// stroke, so it covers the fill's edge.
									textPaint.setStyle(Paint.Style.STROKE);
									textPaint.setStrokeWidth(stroke * 2.0f);
									textPaint.setColor(Color.RED);
									canvas.drawCircle(width - offset, offset, offset - stroke, textPaint);
								}
								view.setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(bitmap), null,
										null);
							}
						}
					}
				}
			}

			return;

		default:
			ArrayList list = (ArrayList) extra;
			// Mode 1 passes the first list, the second list and drawBadge to bindUpdates
			// unchanged.
			launcher.bindUpdates((ArrayList) target, list, drawBadge);
			return;
		}
	}
}
