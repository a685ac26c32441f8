/*
 * Handles taps on the custom-colour entries of ColorItemAdapter: kind 0 opens the single-colour
 * picker starting from the activity's current stroke, and any other kind inflates the gradient
 * picker into a dialog whose OK button passes the picker's parameters to PictureSettingCallback.
 */
package app.click;

import android.graphics.Color;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.lib.jalraro.PictureEffectSettingActivity;
import com.lib.jalraro.views.ColorGradientPickerLayout;
import com.midelor.colorpicker.ColorPickerLayout;
import com.t.launcher.cool.R;

import app.colorpicker.ColorConfigBinding;
import app.ui.TaggedDispatcher;

/**
 * The last two entries of a picture effect's stroke colours. Kind 0 picks one colour of its own,
 * saved as a single-colour stroke (TaggedDispatcher kind 3); kind 1 opens the gradient picker,
 * whose gradient is saved through PictureSettingCallback.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final ColorItemAdapter adapter;
    public final int kind;

    public DialogClickListener(ColorItemAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        PictureEffectSettingActivity activity = adapter.activity;
        if (kind == 0) {
            GradientParams current = activity.strokeConfig;
            // Starts from the stored stroke's first value only when that stroke is in mode 0, the
            // single-colour case; a gradient stroke or no stroke at all starts the picker at
            // white.
            int color = current != null && current.mode == 0 ? current.values[0] : Color.WHITE;
            TaggedDispatcher receiver = new TaggedDispatcher(this, 3);
            // The chosen colour reaches TaggedDispatcher kind 3 through its onProgressChanged
            // method reference.
            ColorPickerLayout.showColorPickerDialog(activity, color, false, receiver::onProgressChanged);
            return;
        }
        ColorConfigBinding binding = DataBindingUtil.inflate(activity.getLayoutInflater(),
                R.layout.live_color_gradient_picker_view_layout, null, false);
        ColorGradientPickerLayout picker = (ColorGradientPickerLayout) binding.getRoot();
        picker.bind(binding);
        // Only OK saves; Cancel has no listener, so it just closes the dialog and the stored
        // stroke is left as it was.
        new MaterialAlertDialogBuilder(activity)
                .setView(picker)
                .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> new PictureSettingCallback(this).invoke(picker.toParams()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
