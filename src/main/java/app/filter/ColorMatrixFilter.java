package app.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import app.util.AppUtils;

/**
 * Draws a bitmap through a 4x5 colour matrix. Each draw consumes the matrix.
 */
public abstract class ColorMatrixFilter extends AppUtils {
	
	public float[] colorMatrix = null;
	
	public ColorMatrixFilter() {
		colorMatrix = createIdentityMatrix();
	}
	/**
	 * return an identity 4x5 matrix, laid out as follow:
	 * <pre>
	 * r'  = a[0] * r + a[1] * g + a[2] * b + a[3] * a + a[4]
	 * g'  = a[5] * r + a[6] * g + a[7] * b + a[8] * a + a[9]
	 * b'  = a[10] * r + a[11] * g + a[12] * b + a[13] * a + a[14]
	 * a'  = a[15] * r + a[16] * g + a[17] * b + a[18] * a + a[19]
	 * </pre>
	 */
	public static float[] createIdentityMatrix() {
		final float[] a = new float[20];
		for (int i = a.length-1; i > 0; --i) {
			a[i] = 0;
		}
		
		a[18] = 1.0F;
		a[12] = 1.0F;
		a[6] = 1.0F;
		a[0] = 1.0F;
		
		return a;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		return applyFilter(null, source);
	}

	/**
	 * A null canvas yields a new bitmap; otherwise it draws onto the canvas and returns source.
	 */
	public Bitmap applyFilter(Canvas canvas, Bitmap source) {
		if (source == null) {
			return null;
		} else {
			Bitmap dest = source;
			if (canvas == null) {
				dest = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
				canvas = new Canvas(dest);
			}
			
			final Paint paint = new Paint();
			
			if (colorMatrix != null) {
				final ColorMatrix colorTransform = new ColorMatrix(colorMatrix);
				ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorTransform);
				paint.setColorFilter(filter);
			}
			
			canvas.drawBitmap(source, 0, 0, paint);
			// A later call draws unfiltered unless setRow runs first; setRow rebuilds an identity
			// when the matrix is null.
			colorMatrix = null;
			return dest;
		}
	}/* end method: applyFilter() */
	
	/**
	 * set matrix values.
	 */
	public final void setRow(int row, int r, int g, int b) {
		if (colorMatrix == null) {
			colorMatrix = createIdentityMatrix();
		}
		
		// Row 0..3 selects r', g', b' or a'. Weights are percentages, so 100 gives 1.0. The alpha
		// weight and offset reset to 0.
		int offset = row * 5;
		colorMatrix[offset + 0] = r / 100F;
		colorMatrix[offset + 1] = g / 100F;
		colorMatrix[offset + 2] = b / 100F;
		colorMatrix[offset + 3] = 0/255F;
		colorMatrix[offset + 4] = 0/1000F;
	}/* end method: setRow() */

}
