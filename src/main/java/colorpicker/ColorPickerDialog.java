/*
 * A dialog fragment that shows a palette of colour swatches, a row of up to four recent colours
 * read from default shared preferences, and an optional transparency seek bar that rewrites the
 * alpha of every shown colour. onCreate restores saved state and loads the recent colours, then
 * onCreateDialog builds the views from those fields, so it relies on onCreate having run first.
 * setTransparency is the shared path by which both the seek bar and state restore change alpha. A
 * swatch choice arrives through onColorChanged, which records it and opens a second dialog holding
 * a full picker layout.
 */
package colorpicker;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.midelor.colorpicker.ColorPickerLayout;
import com.midelor.colorpicker.DialogActionListener;
import com.midelor.colorpicker.ui.ColorPickerPalette;
import com.t.launcher.cool.R;

import app.jalraro.util.EffectUtils;

public final class ColorPickerDialog extends DialogFragment implements ColorPickerListener,
        SeekBar.OnSeekBarChangeListener {
    /**
     * Packed ARGB colour ints.
     */
    public static final int[] DEFAULT_COLORS = {
            -1, -10453621, -4144960, -14273992, -16119286, -769226, -1499549, -6543440,
            -5236961, -10011977, -15132304, -12627531, -14575885, -16537100, -16728876,
            -16738680, -11751600, -7617718, -5317, -9728477, -16121, -26624, -43230
    };

    public AlertDialog dialog;
    /**
     * Percentage from 0 to 100 that setTransparency turns into an alpha byte; it is never saved,
     * only rebuilt in onCreate from the selected colour's alpha.
     */
    public int transparency;
    public SeekBar transparencySeekBar;
    public ColorPickerListener listener;
    public ProgressBar progress;
    public ColorPickerPalette palette;
    public ColorPickerPalette recentPalette;
    public TextView transparencyLabel;
    public TextView recentLabel;
    public View transparencyLayout;
    /**
     * False unless set; while false, setTransparency changes nothing and onCreateDialog hides the
     * seek bar row.
     */
    public boolean transparencyEnabled;
    /**
     * Palette colours, rewritten in place by setTransparency; this class fills them only from
     * saved state.
     */
    public int[] colors;
    /**
     * Holds at most four colours and is never null once onCreate has run.
     */
    public int[] recentColors;
    public int selectedColor;
    public int columns;
    public int size;

    @Override
    public final void onColorChanged(int color) {
        // Only a different colour repopulates the palette, but the advanced picker opens in both
        // cases, so tapping the current swatch still opens it.
        if (color != selectedColor) {
            selectedColor = color;
            if (palette != null) {
                palette.populate(color, colors);
            }
        }
        showAdvancedPicker();
    }

    public final void showAdvancedPicker() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        ColorPickerLayout view = (ColorPickerLayout) inflater.inflate(
                R.layout.lib_color_picker_advanced_colorpicker_layout, null);
        view.setAlphaEnabled(transparencyEnabled);
        view.setColor(selectedColor);

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity(),
                EffectUtils.getMaterialDialogTheme(getActivity()));
        // The builder creates a separate dialog, and this fragment's own dialog is not dismissed,
        // so it stays open beneath the picker.
        builder.setView(view).setPositiveButton(
                R.string.done, new DialogActionListener(8, this, view));
        builder.show();
    }

    // Applies a transparency percentage (clamped to 0..100) to the selected, palette and recent colors.
    public final void setTransparency(int transparency) {
        // While transparency is disabled this returns at once, leaving the stored percentage and
        // every colour's alpha unchanged.
        if (!transparencyEnabled) return;
        this.transparency = transparency;
        this.transparency = Math.min(100, this.transparency);
        this.transparency = Math.max(0, this.transparency);
        // The new alpha replaces the old one rather than scaling it, and the cast truncates: 50
        // gives 255 * 50 / 100f = 127.5, stored as 127, while 100 gives 255 and 0 gives 0.
        selectedColor = Color.argb((int) (255 * this.transparency / 100f),
                Color.red(selectedColor), Color.green(selectedColor), Color.blue(selectedColor));
        if (colors != null) {
            for (int i = 0; i < colors.length; i++) {
                colors[i] = Color.argb((int) (255 * this.transparency / 100f),
                        Color.red(colors[i]), Color.green(colors[i]), Color.blue(colors[i]));
            }
            if (palette != null && colors != null) {
                palette.populate(selectedColor, colors);
            }
        }
        if (recentColors != null) {
            for (int i = 0; i < recentColors.length; i++) {
                recentColors[i] = Color.argb((int) (255 * this.transparency / 100f),
                        Color.red(recentColors[i]), Color.green(recentColors[i]),
                        Color.blue(recentColors[i]));
            }
            // The recent row is rebuilt against the same selectedColor as the main palette.
            if (recentPalette != null) {
                recentPalette.populate(selectedColor, recentColors);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            int titleId = getArguments().getInt("title_id");
            // getInt returns 0 for a missing key, and that 0 then reaches configure as the column
            // count or size.
            columns = getArguments().getInt("columns");
            size = getArguments().getInt("size");
        }

        if (savedInstanceState != null) {
            colors = savedInstanceState.getIntArray("colors");
            // onSaveInstanceState always writes this key as a boxed Integer, which the cast and
            // unboxing depend on.
            selectedColor = (Integer) savedInstanceState.getSerializable("selected_color");
            transparencyEnabled = savedInstanceState.getBoolean("transparency_enabled",
                    transparencyEnabled);
            // Rebuilds the percentage from alpha, rounding: alpha 127 gives 50, and the saved
            // colour itself is kept. This only takes effect if transparencyEnabled is set, before
            // creation or from the saved state.
            int restoredColor = selectedColor;
            setTransparency(Math.round(Color.alpha(selectedColor) / 255f * 100));
            selectedColor = restoredColor;
        }

        // Recent colours load only after the restore above, so on a fresh instance that
        // setTransparency call rewrote only the palette colours, not these.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String recentPal = prefs.getString("colorpicker.selected.recent_colors", null);
        // The preference is a comma-separated list of decimal ints: "1,2,3,4,5" keeps the first
        // four, and an entry that fails to parse becomes Color.RED instead of aborting the load.
        if (!TextUtils.isEmpty(recentPal)) {
            String[] colors = recentPal.split(",");
            int count = Math.min(4, colors.length);
            recentColors = new int[count];
            for (int i = 0; i < count; i++) {
                try {
                    recentColors[i] = Integer.parseInt(colors[i]);
                } catch (java.lang.Exception e) {
                    recentColors[i] = Color.RED;
                }
            }
        } else {
            // An empty array rather than null, so the recent palette is never populated with null.
            recentColors = new int[0];
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.lib_color_picker_color_picker_dialog,
                null);
        progress = (ProgressBar) view.findViewById(R.id.progress);
        palette = (ColorPickerPalette) view.findViewById(R.id.color_picker);
        recentPalette = (ColorPickerPalette) view.findViewById(R.id.color_picker_recent);
        recentLabel = (TextView) view.findViewById(R.id.color_picker_recent_label);
        transparencySeekBar = (SeekBar) view.findViewById(R.id.transparency);
        transparencyLabel = (TextView) view.findViewById(R.id.transparency_label);
        transparencyLayout = view.findViewById(R.id.transparency_layout);

        // Both palettes receive this fragment as their listener, and only the main one has
        // showOverflow set.
        palette.configure(size, columns, this);
        recentPalette.configure(size, columns, this);
        palette.showOverflow = true;
        recentPalette.showOverflow = false;
        palette.colorModel = this;

        // Swatches are filled only when colors exists; otherwise the progress bar and both
        // palettes keep whatever visibility the layout gives them.
        if (colors != null) {
            // The main palette is revealed only inside this check, so a layout without a progress
            // bar leaves it as inflated.
            if (progress != null) {
                progress.setVisibility(View.GONE);
                ColorPickerPalette localPalette = palette;
                if (localPalette != null && colors != null) {
                    localPalette.populate(selectedColor, colors);
                }
                palette.setVisibility(View.VISIBLE);
            }
            if (recentPalette != null) {
                recentPalette.setVisibility(View.VISIBLE);
                recentLabel.setVisibility(View.VISIBLE);
                recentPalette.populate(selectedColor, recentColors);
            }
        }
        if (!transparencyEnabled) {
            transparencyLayout.setVisibility(View.GONE);
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context,
                com.google.android.material.R.style.Theme_MaterialComponents_DayNight_Dialog_Alert);
        builder.setView(view);
        Drawable background = builder.getBackground();
        // Corners are rounded only when the builder's background is a MaterialShapeDrawable; any
        // other background keeps its own shape.
        if (background instanceof MaterialShapeDrawable) {
            MaterialShapeDrawable materialShapeDrawable = (MaterialShapeDrawable) background;
            materialShapeDrawable.setCornerSize(context.getResources().getDimension(R.dimen.card_round_corner));
        }
        dialog = builder.create();

        if (transparencySeekBar != null) {
            transparencySeekBar.setMax(100);
            // The listener is attached after setProgress, so this initial value does not run
            // onProgressChanged and rewrite the colours.
            transparencySeekBar.setProgress(transparency);
            transparencySeekBar.setOnSeekBarChangeListener(this);
        }

        if (transparencyLabel != null) {
            transparencyLabel.setText(transparency + "%");
        }

        return dialog;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        // The fromUser flag is ignored, so progress set from code after the listener is attached
        // applies too.
        if (transparencyLabel != null) {
            transparencyLabel.setText(progress + "%");
        }
        setTransparency(progress);
        // This also runs when setTransparency returned early, and then the last stored percentage,
        // 0 unless set, still decides the alpha.
        selectedColor = Color.argb((int) (255 * transparency / 100f),
                Color.red(selectedColor), Color.green(selectedColor), Color.blue(selectedColor));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys match those read in onCreate; transparency is left out because onCreate derives
        // it from the saved colour's alpha.
        outState.putIntArray("colors", colors);
        outState.putSerializable("selected_color", selectedColor);
        outState.putBoolean("transparency_enabled", transparencyEnabled);
    }
}
