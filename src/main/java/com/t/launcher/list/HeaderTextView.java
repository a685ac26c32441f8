/*
 * A TextView for section headers that stretches its background over its full size and draws its
 * text a second time, bold and centered, with a Paint created when inflation finishes.
 */
package com.t.launcher.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class HeaderTextView extends TextView
{
	public Paint textPaint;

	public HeaderTextView(final Context context, final AttributeSet set)
	{
		super(context, set);
	}

	public HeaderTextView(final Context context, final AttributeSet set, final int n)
	{
		super(context, set, n);
	}

	@Override
	public final void draw(final Canvas canvas)
	{
		final Drawable background = this.getBackground();
		if (background != null)
		{
			background.setBounds(new Rect(0, 0, this.getWidth(), this.getHeight()));
			background.draw(canvas);
		}
		super.draw(canvas);
	}

	@Override
	public final void onDraw(final Canvas canvas)
	{
		final String s = this.getText().toString();
		// textPaint exists only after onFinishInflate, so this view must be inflated from XML
		// before it draws.
		this.textPaint.setColor(this.getTextColors().getDefaultColor());
		this.textPaint.setTextSize(this.getTextSize());
		final int n = (int) this.textPaint.measureText(s);
		final int width = this.getWidth();
		final int height = this.getHeight();
		super.onDraw(canvas);
		// x centers the text, so a 200 px view with 60 px of text gives (200 - 60) / 2 = 70. y is
		// the baseline at half the height, so the glyphs sit above the middle.
		canvas.drawText(s, (width - n) / 2, height / 2, this.textPaint);
	}

	@Override
	public final void onFinishInflate()
	{
		super.onFinishInflate();
		(this.textPaint = new Paint()).setFakeBoldText(true);
	}
}
