/*
 * Serves as one click listener with two behaviours, chosen by which constructor built it. Mode 0,
 * for a color swatch, opens a color picker dialog seeded with the swatch's current array entry and
 * passes a ColorSelectionCallback that writes the pick back. Mode 1, for a widget list row, looks
 * up the app widget id at the row's position in the bottom sheet and opens its edit popup anchored
 * on the row's preview image and the given view.
 */
package app.click;

import android.view.View;
import android.widget.ImageView;

import com.lib.jalraro.JalraRoSettingActivity;
import com.midelor.colorpicker.ColorPickerLayout;
import com.t.launcher.widget.flip.FlipWidgetConfigBottomSheet;
import com.t.launcher.widget.flip.ItemViewHolder;
import com.t.launcher.widget.flip.WidgetListAdapter;

public final class ColorSwatchClickListener implements View.OnClickListener {
    /**
     * Either 0 or 1; it decides how context and data are cast in onClick, so it must match the
     * constructor that set them.
     */
    public final int mode;
    public final Object context;
    public final Object data;
    public final int position;
    public final View view;

    public ColorSwatchClickListener(JalraRoSettingActivity context, int[] data, int position, ImageView view) {
        this.mode = 0;
        this.context = context;
        this.data = data;
        this.position = position;
        this.view = view;
    }

    public ColorSwatchClickListener(WidgetListAdapter context, ItemViewHolder data, View view, int position) {
        this.mode = 1;
        this.context = context;
        this.data = data;
        this.view = view;
        this.position = position;
    }

    public void onClick(View v) {
        switch (this.mode) {
            case 0:
                int[] data = (int[]) this.data;
                int position = this.position;
                int color = data[position];
                ImageView view = (ImageView) this.view;
                ColorSelectionCallback callback = new ColorSelectionCallback(this, view, data, position);
                ColorPickerLayout.showColorPickerDialog((JalraRoSettingActivity) this.context, color, false, callback);
                break;
            default:
                FlipWidgetConfigBottomSheet sheet = ((WidgetListAdapter) this.context).sheet;
                ImageView preview = ((ItemViewHolder) this.data).itemBinding.previewImage;
                int appWidgetId = (Integer) FlipWidgetConfigBottomSheet.getAppWidgetIds(sheet).get(this.position);
                FlipWidgetConfigBottomSheet.openWidgetEditConfigPopup(sheet, preview, this.view, appWidgetId);
                break;
        }

    }
}
