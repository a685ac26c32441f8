/*
 * Builds its layout in code when the dialog is created: a row of oval swatches, a percent label
 * and an opacity SeekBar from 0 to 100 that starts full. Each swatch is an ActionFrameLayout that
 * reports its index back through onColorSelected. That method stores the colour, rings it, tells
 * the listener and closes the dialog. applyColors and refreshSelection return early until onCreate
 * has made the swatch row.
 */
package app.colors;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.dialog.ActionFrameLayout;
import app.dialog.ColorSelectionListener;
import com.collection.dalnorio.customview.SeekBarListener;

/**
 * A row of colours to pick one from, with the colours' opacity (0% to 100%, SeekBarListener kind
 * 4). A tap on a colour selects it, tells listener and closes the dialog.
 */
public class ColorSelectionDialog extends Dialog implements ColorSelectionListener {
    public int[] colors;
    public int selectedColor;
    public TextView percentText;
    public ColorChangeListener listener;
    LinearLayout swatches;

    public ColorSelectionDialog(Context context, int[] colors, int selectedColor, ColorChangeListener listener) {
        super(context);
        this.colors = colors;
        this.selectedColor = selectedColor;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // Density turns dp into pixels: 12dp on a screen of density 2 gives 24 pixels of padding
        // on each side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        swatches = new LinearLayout(context);
        root.addView(swatches);
        percentText = new TextView(context);
        // Starts at 100% so it matches the SeekBar's first progress, set just below.
        percentText.setText("100%");
        root.addView(percentText);
        SeekBar alpha = new SeekBar(context);
        alpha.setMax(100);
        alpha.setProgress(100);
        alpha.setOnSeekBarChangeListener(new SeekBarListener(this, 4));
        root.addView(alpha, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        // Called last, once swatches exists, so the row is filled as soon as the content view is
        // set.
        applyColors();
    }

    /** Builds the row of colours again (after their opacity changed). */
    public void applyColors() {
        if (swatches == null) {
            return;
        }
        // Clearing first lets this method run again without adding a second set of swatches.
        swatches.removeAllViews();
        int size = (int) (36 * getContext().getResources().getDisplayMetrics().density);
        for (int i = 0; i < colors.length; i++) {
            ActionFrameLayout swatch = new ActionFrameLayout(getContext(), 0);
            // The swatch keeps its index and this dialog and handles its own clicks, so a tap
            // calls onColorSelected with an index into colors.
            swatch.position = i;
            swatch.listener = this;
            swatch.setOnClickListener(swatch);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(colors[i]);
            swatch.setBackground(dot);
            swatches.addView(swatch, new LinearLayout.LayoutParams(size, size));
        }
        // Each rebuild makes new drawables without a stroke, so the selection ring has to be drawn
        // again.
        refreshSelection();
    }

    /** Rings the selected colour. */
    public void refreshSelection() {
        if (swatches == null) {
            return;
        }
        int ring = (int) (3 * getContext().getResources().getDisplayMetrics().density);
        // Children are added in the same order as colors, so child i matches colors[i]. Every
        // swatch equal to selectedColor gets the ring, duplicates included, and the others get a
        // zero-width stroke.
        for (int i = 0; i < swatches.getChildCount(); i++) {
            GradientDrawable dot = (GradientDrawable) swatches.getChildAt(i).getBackground();
            dot.setStroke(colors[i] == selectedColor ? ring : 0, 0xFF212121);
        }
    }

    public void notifyColorChanged(int color) {
        // With no listener the choice is only kept in selectedColor.
        if (listener != null) {
            listener.onColorChanged(color);
        }
    }

    @Override
    public void onColorSelected(int position) {
        // The ring is updated before the listener hears of the choice, and the dialog closes last.
        selectedColor = colors[position];
        refreshSelection();
        notifyColorChanged(selectedColor);
        dismiss();
    }
}
