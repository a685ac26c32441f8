/*
 * Applies a color picked for one swatch: it repaints the swatch, stores the color in the shared
 * array at the swatch's slot, and hands the whole array to the breath light renderer.
 */
package app.click;

import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.lib.jalraro.JalraRoSettingActivity;
import com.midelor.colorpicker.OnColorPickedListener;

public final class ColorSelectionCallback implements OnColorPickedListener {

    public final ColorSwatchClickListener holder;
    public final ImageView swatch;
    public final int[] colors;
    public final int index;


    public ColorSelectionCallback(ColorSwatchClickListener holder, ImageView swatch, int[] colors, int index) {
        this.holder = holder;
        this.swatch = swatch;
        this.colors = colors;
        this.index = index;
    }


    @Override
    public final void onColorPicked(int color) {
        ColorDrawable drawable = new ColorDrawable(color);
        swatch.setImageDrawable(drawable);
        colors[index] = color;
        ((JalraRoSettingActivity) holder.context).surfaceView.getBreathLightRenderer().setColors(colors);
    }
}
