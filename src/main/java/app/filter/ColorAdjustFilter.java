/*
 * Recolors a bitmap by drawing it through an Android ColorMatrix filter, either as
 * brightness/contrast (MODE_BRI_CON) or as hue rotation plus saturation (MODE_HUE_SAT). The
 * constructor range-checks two ints and stores them in hue and saturation, whose meaning depends
 * on the mode. applyFilter rebuilds the matrix from those fields on every call.
 */
package app.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import app.util.AppUtils;

public final class ColorAdjustFilter extends AppUtils {
	private static final int MODE_BRI_CON = 0;
	private static final int MODE_HUE_SAT = 1;

	/**
	 * Contrast factors for positive contrast values 1..100, indexed directly by the contrast
	 * value; the 101 entries rise from 0.00 to 10.0.
	 */
	public static final float[] SATURATION_CURVE = {
		0.00F, 0.01F, 0.02F, 0.04F, 0.05F, 0.06F, 0.07F, 0.08F,
		0.10F, 0.11F, 0.12F, 0.14F, 0.15F, 0.16F, 0.17F, 0.18F,
		0.20F, 0.21F, 0.22F, 0.24F, 0.25F, 0.27F, 0.28F, 0.30F,
		0.32F, 0.34F, 0.36F, 0.38F, 0.40F, 0.42F, 0.44F, 0.46F,
		0.48F, 0.50F, 0.53F, 0.56F, 0.59F, 0.62F, 0.65F, 0.68F,
		0.71F, 0.74F, 0.77F, 0.80F, 0.83F, 0.86F, 0.89F, 0.92F,
		0.95F, 0.98F, 1.00F, 1.06F, 1.12F, 1.18F, 1.24F, 1.30F,
		1.36F, 1.42F, 1.48F, 1.54F, 1.60F, 1.66F, 1.72F, 1.78F,
		1.84F, 1.90F, 1.96F, 2.00F, 2.12F, 2.25F, 2.37F, 2.50F,
		2.62F, 2.75F, 2.87F, 3.00F, 3.20F, 3.40F, 3.60F, 3.80F,
		4.00F, 4.30F, 4.70F, 4.90F, 5.00F, 5.50F, 6.00F, 6.50F,
		6.80F, 7.00F, 7.30F, 7.50F, 7.80F, 8.00F, 8.40F, 8.70F,
		9.00F, 9.40F, 9.60F, 9.80F, 10.0F
	};
	
	/**
	 * Outside MODE_HUE_SAT, saturation holds the brightness and hue holds the contrast.
	 */
	public final int mode;
	public int hue;
	public int saturation;
	
	
	/**
	 * Every mode except MODE_HUE_SAT is checked as brightness in [-255, 255], stored in
	 * saturation, and contrast in [-100, 100], stored in hue. MODE_HUE_SAT takes hue in [-180,
	 * 180] and saturation in [-100, 100]. Out-of-range values throw IllegalArgumentException.
	 */
	public ColorAdjustFilter(int param1, int param2, int mode) {
		this.mode = mode;
		switch (mode) {
		default:
			saturation = 0;
			hue = 0;
			if(param1 < -255 || param1 > 255){
				throw new IllegalArgumentException("Argement 'bri' must between -255 and 255");
			}else{
				saturation = param1;
			}
			if(param2 < -100 || param2 > 100){
				throw new IllegalArgumentException("Argement 'con' must between -100 and 100");
			}else{
				hue = param2;
			}
			break;
		case MODE_HUE_SAT:
			saturation = 1;
			hue = 0;
			if(param1 < -180 || param1 > 180){
				throw new IllegalArgumentException("Argument 'hue' must between -180 and 180!");
			}else{
				hue = param1;
			}
			if(param2 < -100 || param2 > 100){
				throw new IllegalArgumentException("Argument 'sat' must be or larger than 0!");
			}else{
				saturation = param2;
			}
			break;
		}
	}

	@Override
	public final Bitmap transform(Bitmap source) {
		switch (mode) {
		case MODE_BRI_CON:
			return applyFilter(null, source);
		case MODE_HUE_SAT:
		default:
			return applyFilter(null, source);
		}
	}

	/**
	 * A null canvas makes a new ARGB_8888 bitmap of source's size, which is drawn into and
	 * returned; a given canvas receives the drawing and source itself is returned. Only
	 * MODE_BRI_CON uses the contrast matrix; every other mode uses hue/saturation.
	 */
	public Bitmap applyFilter(Canvas canvas, Bitmap source) {
		Bitmap dest = source;
		switch (mode) {
		case MODE_BRI_CON: {
			if (source == null) {
				return null;
			} else {
				if (canvas == null) {
					dest = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
						Bitmap.Config.ARGB_8888);
					canvas = new Canvas(dest);
				}
				final Paint paint = new Paint();
				
				final float[] colorMatrix = new float[5*4];
				for (int i = colorMatrix.length-1; i > 0; --i) {
					colorMatrix[i] = 0;
				}
				
				colorMatrix[18] = 1.0F;
				colorMatrix[12] = 1.0F;
				colorMatrix[6] = 1.0F;
				colorMatrix[0] = 1.0F;
				if (hue != 0) {
					float f;
					
					// Negative contrast scales linearly, so -50 gives f = -0.5. Positive contrast
					// reads SATURATION_CURVE[hue], because hue % 1 is 0 for an int hue.
					if (hue < 0) {
						f = hue / 100.0F;
					} else {
						int i = hue;
						if (hue % 1 == 0.0F) {
							f = SATURATION_CURVE[i];
						} else {
							f = (1.0F - hue % 1) * SATURATION_CURVE[i];
							f += (hue % 1) * SATURATION_CURVE[++i];
						}
					}
					
					// The scale becomes f + 1 and the offset -63.5 * f, pivoting around mid-gray
					// 127. Contrast 50 gives f = 1.0, scale 2.0 and offset -63.5; contrast -50
					// gives scale 0.5 and offset 31.75.
					float f1 = f * 127.0F + 127.0F;
					colorMatrix[12] = f1 / 127.0F;
					colorMatrix[6] = colorMatrix[12];
					colorMatrix[0] = colorMatrix[12];
					colorMatrix[14] = (127.0F - f1) * 0.5F;
					colorMatrix[9] = colorMatrix[14];
					colorMatrix[4] = colorMatrix[14];
				}
				
				// Brightness is added to the red, green and blue offsets after contrast, so
				// brightness 20 with contrast 50 gives an offset of -43.5.
				if (saturation != 0) {
					colorMatrix[4] += saturation;
					colorMatrix[9] += saturation;
					colorMatrix[14] += saturation;
				}
				
				final ColorMatrix colorTransform = new ColorMatrix(colorMatrix);
				paint.setColorFilter(new ColorMatrixColorFilter(colorTransform));
				
				canvas.drawBitmap(source, 0.0F, 0.0F, paint);
				
				return dest;
			}
		}
		default: {
			if (source == null) {
				return null;
			} else {
				if (canvas == null) {
					dest = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
					canvas = new Canvas(dest);
				}
				
				final float[] a = new float[20];
				
				for (int i = a.length-1; i > 0; --i) {
					a[i] = 0;
				}
				
				a[18] = 1.0F;
				a[12] = 1.0F;
				a[6] = 1.0F;
				a[0] = 1.0F;
				
				// Hue-rotation matrix built around the luminance weights, with the angle converted
				// from degrees to radians; hue 0 keeps the identity.
				if (hue != 0.0F) {
					final float c = (float) Math.cos(hue * (float)Math.PI / 180.0F);
					final float s = (float) Math.sin(hue * (float)Math.PI / 180.0F);
					/* luminance weights of red, green and blue */
					a[0] = 0.213F + c * (1.0F - 0.213F) + s * (-0.213F);
					a[1] = 0.715F + c * (-0.715F) + s * (-0.715F);
					a[2] = 0.072F + c * (-0.072F) + s * (0.928F);
					a[3] = 0.0F;
					a[4] = 0.0F;
					a[5] = 0.213F + c * (-0.213F) + s * (0.143F);
					a[6] = 0.715F + c * (1.0F - 0.715F) + s * (0.140F);
					a[7] = 0.072F + c * (-0.072F) + s * (-0.283F);
					a[8] = 0.0F;
					a[9] = 0.0F;
					a[10] = 0.213F + c * (-0.213F) + s * (-0.787F);
					a[11] = 0.715F + c * (-0.715F) + s * (0.715F);
					a[12] = 0.072F + c * (1.0F - 0.072F) + s * (0.072F);
					a[13] = 0.0F;
					a[14] = 0.0F;
					a[15] = 0.0F;
					a[16] = 0.0F;
					a[17] = 0.0F;
					a[18] = 1.0F;
					a[19] = 0.0F;
				}
				
				/* Android ColorMatrix */
				final ColorMatrix colorMatrix = new ColorMatrix(a);
				
				// Positive saturation is tripled before scaling: 50 gives setSaturation(2.5), and
				// -100 gives 0, which is gray. postConcat applies it after the hue rotation.
				if (saturation != 0) {
					final ColorMatrix colorSaturation = new ColorMatrix();
					float sat = (saturation > 0) ? saturation * 3.0F : saturation;
					colorSaturation.setSaturation(1.0F + sat / 100.0F);
					colorMatrix.postConcat(colorSaturation);
				}
				
				/* filter */
				final ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
				
				final Paint paint = new Paint();
				paint.setColorFilter(filter);
				
				/* canvas draw */
				canvas.drawBitmap(source, 0, 0, paint);
				
				return dest;
			}
		}
		}
	}
	
}
