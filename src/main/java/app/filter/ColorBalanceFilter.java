/*
 * Scales the red and blue channels of a bitmap through the inherited ColorMatrixFilter matrix;
 * green stays at 0 unless it is set directly.
 */
package app.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class ColorBalanceFilter extends ColorMatrixFilter {

	public int red = 0, green = 0, blue = 0;

	/**
	 * <pre>
	 * 红 red    : (-100, 100)
	 * 蓝 blue   : (-100, 100)
	 * </pre>
	 */
	public ColorBalanceFilter(int r, int b) {
		
		this.red = 0;
		if (r > 100 || r < (-100))
			throw new IllegalArgumentException("Argument 'red' must between -100 and 100!");
		else
			this.red = r;
		
		this.green = 0;
		
		this.blue = 0;
		if (b > 100 || b < (-100))
			throw new IllegalArgumentException("Argument 'blue' must between -100 and 100!");
		else
			this.blue = b;
	}

	/**
	 * Rebuilds the diagonal on each call because the superclass clears colorMatrix after drawing.
	 * Red 100 gives scale 1.5 and red -100 gives 0.5; red/2 truncates, so red 3 gives 1.01.
	 */
	@Override
	public final Bitmap applyFilter(Canvas canvas, Bitmap source) {
		setRow(0, 100+red/2, 0, 0);
		setRow(1, 0, 100+green/2, 0);
		setRow(2, 0, 0, 100+blue/2);
		return super.applyFilter(canvas, source);
	}

	public ColorBalanceFilter() {}
}
