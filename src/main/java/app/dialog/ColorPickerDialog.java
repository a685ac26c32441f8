/*
 * Shows a palette of colors, a row of up to four recently used colors, and a slider that sets one
 * transparency percent for all of them. Tapping a swatch calls onColorSelected, which always opens
 * an advanced picker from showDialog. That picker's Done button reaches commitColor through
 * DialogClickHandler, and the optional OK button reaches it through DialogActionListener with the
 * current selection. commitColor notifies listeners and writes the recent list to default
 * SharedPreferences, which onCreate reads back the next time the dialog is created. Callers supply
 * the palette with setColors, and onCreate runs before onCreateDialog in the fragment lifecycle,
 * so saved state is loaded before the views are built.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.jalraro.util.EffectUtils;

import com.solririo.preferencelib.preferences.colorpicker.ColorPickerLayout;
import com.solririo.preferencelib.preferences.colorpicker.ColorPickerView;
import com.midelor.colorpicker.ui.ColorPickerPalette;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.DialogViewInflater;
import com.t.launcher.cool.R;

import java.util.HashSet;

public final class ColorPickerDialog extends DialogFragment implements ColorSelectionListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Holds up to four colors loaded in onCreate, or an empty array when nothing is stored; it is
     * null only before onCreate has run.
     */
    public int[] recentColors;
    public int size;
    /**
     * Transparency as a percent from 0 to 100, not an 8-bit alpha; setTransparency converts it to
     * the 0 to 255 range.
     */
    public int alpha;
    /**
     * When true, onCreateDialog adds an OK button that commits selectedColor directly, without the
     * advanced picker.
     */
    public boolean showOkButton;
    /**
     * Held by reference: setTransparency rewrites the alpha of this array in place, so the array
     * passed to setColors is changed too.
     */
    public int[] colors;
    public ProgressBar progressBar;
    public int selectedColor;
    public ColorPickerPalette palette;
    public ColorSelectionListener colorSelectionListener;
    public ColorPickerPalette recentPalette;
    public TextView recentLabel;
    public SeekBar transparencySeekBar;
    public TextView transparencyLabel;
    public View transparencyLayout;
    /**
     * When false, setTransparency ignores slider input and onCreateDialog hides the transparency
     * row.
     */
    public boolean transparencyEnable;
    public int columns;
    public AlertDialog dialog;

    public ColorPickerDialog() {
        colors = null;
        recentColors = null;
        alpha = 100;
        transparencyEnable = true;
        showOkButton = false;
    }

    /**
     * Clamps progress to 0..100 and stores it in alpha. It then gives selectedColor and every
     * entry of colors and recentColors the matching 8-bit alpha while keeping their RGB, and
     * redraws whichever palettes exist. Example: progress 50 gives 50 * 255 / 100 = 127.5,
     * truncated to 127; progress 150 is clamped to 100 and gives 255. When transparencyEnable is
     * false it returns before alpha is touched.
     */
    public final void setTransparency(int progress) {
        if (!transparencyEnable) {
            return;
        }
        alpha = progress;
        alpha = Math.min(100, alpha);
        alpha = Math.max(0, alpha);
        int c = Color.argb((int) (((float) alpha * 255) / 100), Color.red(selectedColor), Color.green(selectedColor), Color.blue(selectedColor));
        selectedColor = c;
        if (colors != null) {
            int i;
            for(i = 0; i < colors.length; i = i + 1)
            {
                colors[i] = Color.argb((int) (((float) alpha * 255) / 100), Color.red(colors[i]), Color.green(colors[i]), Color.blue(colors[i]));
            }

            if (palette != null && colors != null) {
                palette.populate(selectedColor, colors);
            }
        }

        if (recentColors != null)
        {
            for(int i1 = 0; i1 < recentColors.length; i1 = i1 + 1)
            {
                recentColors[i1] = Color.argb((int) (((float) alpha * 255) / 100), Color.red(recentColors[i1]), Color.green(recentColors[i1]), Color.blue(recentColors[i1]));
            }
            if (recentPalette != null) {
                recentPalette.populate(selectedColor, recentColors);
            }
        }
    }

    /**
     * Does nothing when the same array reference and the same color are passed again. Otherwise it
     * derives a percent from the color's alpha with truncation. Example: alpha 128 gives 128 / 255
     * * 100 = 50.19, so 50, and setTransparency then writes 127 back as the alpha of the selected
     * color and of every palette entry.
     */
    public final void setColors(int color, int[] array) {
        if (colors != array || selectedColor != color) {
            colors = array;
            selectedColor = color;
            int colorAlpha = Color.alpha(selectedColor);
            float alphaValue = (float) colorAlpha;
            float maxAlpha = 255;
            int percent = (int) (alphaValue / maxAlpha * 100);
            setTransparency(percent);
            if (palette != null && colors != null) {
                palette.populate(selectedColor, colors);
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            getArguments().getInt("title_id");
            columns = getArguments().getInt("columns");
            size = getArguments().getInt("size");
        }

        if (bundle != null) {
            colors = bundle.getIntArray("colors");
            selectedColor = ((Integer)bundle.getSerializable("selected_color")).intValue();
            // On restore the percent is rounded rather than truncated. selectedColor is put back
            // after setTransparency, so the saved color stays exact while colors takes on the
            // derived alpha. recentColors is still null at this point, so only colors changes.
            int savedAlpha = Color.alpha(selectedColor);
            float alphaValue = (float) savedAlpha;
            float maxAlpha = 255;
            int percent = Math.round(alphaValue / maxAlpha * 100);
            int restoredColor = selectedColor;
            setTransparency(percent);
            selectedColor = restoredColor;
        }

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String savedColors = sharedPref.getString("colorpicker.selected.recent_colors", null);
        if (!TextUtils.isEmpty(savedColors)) {
            String[] entries = savedColors.split(",");
            // The stored string is a comma-separated list, and only its first four entries are
            // read. A repeat of an earlier value leaves its slot at 0, and an entry that fails to
            // parse becomes Color.RED, so the array length always equals the count read. Example:
            // "-1,-1,x" yields -1, 0, Color.RED.
            int recentCount = Math.min(4, entries.length);
            recentColors = new int[recentCount];
            HashSet<Integer> set = new HashSet<>();
            for (int j = 0; j < recentCount; j++) {
                String entry = entries[j];
                try {
                    int parsed = Integer.parseInt(entry);
                    if (!set.contains(parsed)) {
                        set.add(parsed);
                        recentColors[j] = Integer.parseInt(entry);
                    }
                } catch (Exception ignore) {
                    recentColors[j] = Color.RED;
                }
            }
        } else {
            // An empty array rather than null sends commitColor down its recent-list branch.
            recentColors = new int[0];
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        MaterialAlertDialogBuilder alertBuilder = new MaterialAlertDialogBuilder(getActivity(), EffectUtils.getDialogTheme(getActivity()));
        View v = DialogViewInflater.inflateView(alertBuilder, R.layout.lib_extra_color_picker_dialog, null);
        progressBar = v.findViewById(R.id.progress);
        palette = v.findViewById(R.id.color_picker);
        recentPalette = v.findViewById(R.id.color_picker_recent);
        recentLabel = v.findViewById(R.id.color_picker_recent_label);
        transparencySeekBar = v.findViewById(R.id.transparency);
        transparencyLabel = v.findViewById(R.id.transparency_label);
        transparencyLayout = v.findViewById(R.id.transparency_layout);
        // Both palettes report taps to this dialog through onColorSelected. Only the main palette
        // shows its overflow control and has this dialog set as its customColorListener.
        palette.init(size, columns, this);
        recentPalette.init(size, columns, this);
        palette.showOverflow = true;
        recentPalette.showOverflow = false;
        palette.customColorListener = this;

        // Palettes are drawn only once colors is set; until then the progress bar stays shown.
        if (colors != null) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
                if (palette != null && colors != null) {
                    palette.populate(selectedColor, colors);
                }

                palette.setVisibility(View.VISIBLE);
            }
            if (recentPalette != null) {
                recentPalette.setVisibility(View.VISIBLE);
                recentLabel.setVisibility(View.VISIBLE);
                // Populated even when recentColors is empty.
                recentPalette.populate(selectedColor, recentColors);
            }
        }

        if (!transparencyEnable) {
            transparencyLayout.setVisibility(View.GONE);
        }
        if (showOkButton) {
            // DialogActionListener action 0 commits selectedColor as it stands, including the
            // slider's alpha.
            alertBuilder.setPositiveButton(android.R.string.ok, new DialogActionListener(this, 0));
        }
        alertBuilder.setView(v);
        // Rounds the dialog card's corners only when the builder's background is a
        // MaterialShapeDrawable; any other background is left as is.
        Drawable cardView = alertBuilder.getBackground();
        if (cardView instanceof MaterialShapeDrawable) {
            MaterialShapeDrawable shapeDrawable = (MaterialShapeDrawable) cardView;
            shapeDrawable.setCornerSize(getResources().getDimension(R.dimen.card_round_corner_24));
        }
        dialog = alertBuilder.create();

        if (transparencySeekBar != null) {
            // A max of 100 matches the percent scale of alpha, so the slider's progress feeds
            // setTransparency directly. The listener is attached after setProgress, so this
            // initial value does not trigger onProgressChanged.
            transparencySeekBar.setMax(100);
            transparencySeekBar.setProgress(alpha);
            transparencySeekBar.setOnSeekBarChangeListener(this);
        }

        if (transparencyLabel != null) {
            transparencyLabel.setText(alpha + "%");
        }
        return dialog;
    }

    /**
     * Opens the advanced picker seeded with selectedColor. Nothing is committed until its Done
     * button runs DialogClickHandler action 0, which reads the picker's color and calls
     * commitColor.
     */
    public final void showDialog() {
        Activity activity = getActivity();
        int defaultColor = ColorPickerLayout.defaultColor;
        View layout = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.lib_extra_advanced_colorpicker_layout, null);
        ColorPickerLayout picker = (ColorPickerLayout) layout;

        // Make sure the alpha slider is shown
        ColorPickerView view = picker.colorPickerView;
        if (!view.alphaSliderVisible) {
            view.alphaSliderVisible = true;
            // Clears the view's cached shaders and requests a layout so the view is measured and
            // drawn again with the slider.
            view.valShader = null;
            view.satShader = null;
            view.alphaShader = null;
            view.requestLayout();
        }

        // The hex field allows 9 characters while the alpha slider shows and 7 otherwise. The
        // field is first filled from the view's current color; the selected color is applied
        // below.
        if (picker.hexFieldEnabled) {
            if (picker.colorPickerView.alphaSliderVisible) {
                picker.hexEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
            } else {
                picker.hexEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
            }
            picker.setHexColor(picker.colorPickerView.getColor());
        }

        // Pushes the selected color into the layout, its view, the swatch and the hex field, so
        // all four show the same value.
        int selected = selectedColor;
        picker.color = selected;
        ColorPickerView pickerView = picker.colorPickerView;
        if (pickerView != null) {
            pickerView.setColor(selected, false);
        }
        ColorSwatchDrawable swatchDrawable = picker.swatchDrawable;
        if (swatchDrawable != null) {
            int color = picker.color;
            swatchDrawable.color = color;
            swatchDrawable.strokePaint.setColor(color);
            swatchDrawable.invalidateSelf();
        }
        picker.setHexColor(picker.color);

        MaterialAlertDialogBuilder materialBuilder = new MaterialAlertDialogBuilder(getActivity(), EffectUtils.getDialogTheme(getActivity()));
        materialBuilder.setView(layout)
                .setPositiveButton(R.string.done, new DialogClickHandler(0, this, picker));
        Drawable cardViewDrawable = materialBuilder.getBackground();
        if (cardViewDrawable instanceof MaterialShapeDrawable) {
            MaterialShapeDrawable shapeDrawable = (MaterialShapeDrawable) cardViewDrawable;
            shapeDrawable.setCornerSize(getResources().getDimension(R.dimen.card_round_corner_24));
        }
        materialBuilder.show();
    }

    /**
     * A swatch tap only changes the selection and redraws the main palette. The advanced picker
     * opens every time, even for the color already selected, and the commit happens from there.
     */
    @Override
    public final void onColorSelected(int color) {
        if (color != selectedColor) {
            selectedColor = color;
            ColorPickerPalette palette2 = palette;
            if (palette2 != null) {
                palette2.populate(color, colors);
            }
        }
        showDialog();
    }

    /**
     * Notifies both colorSelectionListener and a target fragment implementing
     * ColorSelectionListener, so one commit can reach two receivers. It then updates the selection
     * and palette and saves with commit(), which writes synchronously before the dialog is
     * dismissed.
     */
    public final void commitColor(int color) {
        ColorSelectionListener listener = colorSelectionListener;
        if (listener != null) {
            listener.onColorSelected(color);
        }
        if (getTargetFragment() instanceof ColorSelectionListener) {
            ((ColorSelectionListener) getTargetFragment()).onColorSelected(color);
        }

        if (color != selectedColor) {
            selectedColor = color;
            ColorPickerPalette palette2 = palette;
            if (palette2 != null) {
                palette2.populate(color, colors);
            }
        }

        int col = Color.argb(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
        StringBuilder sb = new StringBuilder().append(col);
        HashSet<Integer> hashSet = new HashSet<>();
        hashSet.add(col);

        // In this branch the color is stored under a separate key and the dialog is not dismissed.
        if (recentColors == null) {
            Activity activity = getActivity();
            String colorStr = sb.toString();
            if (activity != null) {
                PreferenceManager.getDefaultSharedPreferences(activity)
                        .edit()
                        .putString("pref_control_center_button_color", colorStr)
                        .commit();
            }
            return;

        } else {
            // Stored as a comma-separated list with the new color first, skipping duplicates
            for (int j = 0; j < recentColors.length; j++) {
                // Example: committing C when recentColors is A, C, B stores "C,A,B"; C is skipped
                // because the set already holds it. With four distinct older colors, five are
                // stored, and onCreate reads back only the first four.
                int recentColor = recentColors[j];
                if (!hashSet.contains(recentColor)) {
                    hashSet.add(recentColor);
                    sb.append(",");
                    sb.append(recentColor);
                    if (j > 3) {
                        break;
                    }
                }
            }
            Activity activity = getActivity();
            String recentList = sb.toString();
            if (activity != null) {
                PreferenceManager.getDefaultSharedPreferences(activity)
                        .edit()
                        .putString("colorpicker.selected.recent_colors", recentList)
                        .commit();
            }
            dismiss();
        }
    }


    @Override
    public final void onProgressChanged(SeekBar seekBar, int color, boolean fromUser) {
        if (transparencyLabel != null) {
            transparencyLabel.setText(color + "%");
        }
        setTransparency(color);
        selectedColor = Color.argb((int) (((float) alpha * 255) / 100), Color.red(selectedColor), Color.green(selectedColor), Color.blue(selectedColor));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putIntArray("colors", colors);
        outState.putSerializable("selected_color", selectedColor);
    }

    /**
     * Holds 23 packed color ints, in the same int form that the palettes and the recent list use.
     */
    public static final int[] PRESET_COLORS = new int[]{
            -1,
            -10453621,
            -4144960,
            -14273992,
            -16119286,
            -769226,
            -1499549,
            -6543440,
            -5236961,
            -10011977,
            -15132304,
            -12627531,
            -14575885,
            -16537100,
            -16728876,
            -16738680,
            -11751600,
            -7617718,
            -5317,
            -9728477,
            -16121,
            -26624,
            -43230
    };
}
