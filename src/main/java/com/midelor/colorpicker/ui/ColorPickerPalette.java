/*
 * Builds a TableLayout grid of color swatches in snaking order: even rows fill left to right, and
 * odd rows insert each new swatch at the front so they fill right to left. configure (or init,
 * which adapts a ColorSelectionListener into a ColorPickerListener) must run before populate,
 * because populate reads the column count, swatch size, margin and description formats that
 * configure sets. Each swatch gets swatchListener and reports its own color on tap. A partly
 * filled last row is padded with blank cells. When exactly 23 colors leave the last row partial
 * and showOverflow is set, the first padding cell added is an overflow button instead.
 */
package com.midelor.colorpicker.ui;

import app.ui.click.ClickDispatcher;
import app.dialog.ColorSelectionListener;
import app.dialog.ColorSwatchDrawable;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.t.launcher.cool.R;

import colorpicker.ColorPickerDialog;
import colorpicker.ColorPickerListener;

/**
 * A color picker custom view which creates an grid of color squares.  The number of squares per
 * row (and the padding between the squares) is determined by the caller.
 */
public class ColorPickerPalette extends TableLayout {
    /**
     * Format strings that take the swatch's 1-based grid position as their single int argument,
     * one for unselected swatches and one for the selected swatch; both come from configure, and
     * populate throws NullPointerException if they are still null.
     */
    public String descriptionFormat;
    public String selectedDescriptionFormat;
    /**
     * Pixel width and height of every cell, whether swatch, overflow button or spacer;
     * swatchMargin is applied on all four sides of each cell.
     */
    public int swatchSize;
    public int swatchMargin;
    /**
     * Cells per row; it must be at least 1, because the padding loop in populate counts flag up
     * from a positive value until it equals this.
     */
    public int numColumns;
    public ColorPickerDialog colorModel;
    /**
     * Handed to each swatch when populate creates it, so a later change only reaches swatches
     * built by the next populate.
     */
    public ColorPickerListener swatchListener;
    /**
     * When false, the 23-color case is padded with spacers only.
     */
    public boolean showOverflow = true;
    /** The preference colour dialog (app.dialog.ColorPickerDialog) that owns this palette, if it does. */
    public ColorSelectionListener customColorListener;

    public ColorPickerPalette(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rebuilds the whole grid from colors and shows the checkmark on every swatch equal to
     * selectedColor, duplicates included. A null array leaves the current grid untouched, while an
     * empty array clears it and adds no rows.
     */
    public final void populate(int selectedColor, int[] colors) {
        if (colors == null) {
            return;
        }
        removeAllViews();
        Context context = getContext();

        TableRow row = new TableRow(context);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // count numbers the colors from 1, flag counts the cells in the current row, and rowCount
        // counts completed rows and so sets the fill direction.
        int count = 0;
        int flag = 0;
        int rowCount = 0;
        for (int color : colors) {
            count++;

            boolean isSelected = (color == selectedColor);
            // The three-argument constructor skips the inflation the two-argument one does, so the
            // swatch's child views are inflated and wired here.
            ColorPickerSwatch colorSwatch = new ColorPickerSwatch(getContext(), null, 0);
            colorSwatch.color = color;
            colorSwatch.listener = swatchListener;
            LayoutInflater.from(context).inflate(R.layout.color_picker_swatch, colorSwatch);
            colorSwatch.swatchView = (ImageView) colorSwatch.findViewById(R.id.color_picker_swatch);
            colorSwatch.checkmarkView = (ImageView) colorSwatch.findViewById(R.id.color_picker_checkmark);
            colorSwatch.color = color;
            Resources resources = colorSwatch.getResources();
            ColorSwatchDrawable drawable = new ColorSwatchDrawable(resources, colorSwatch.color, 1);
            colorSwatch.swatchView.setImageDrawable(drawable);
            colorSwatch.checkmarkView.setVisibility(isSelected ? VISIBLE : GONE);
            // The swatch is its own click listener and forwards its color to swatchListener.
            colorSwatch.setOnClickListener(colorSwatch);
            TableRow.LayoutParams params = new TableRow.LayoutParams(this.swatchSize, this.swatchSize);
            params.setMargins(swatchMargin, swatchMargin, swatchMargin, swatchMargin);
            colorSwatch.setLayoutParams(params);

            boolean isSelect = (color == selectedColor);
            // Worked example with numColumns 4: the fifth color starts row 1 with flag 0, so
            // column = 2*4-0 = 8; it is inserted at index 0 and pushed right by the next three,
            // ending in the rightmost cell, whose left-to-right position is indeed 8.
            String string = null;
            // Odd rows are filled right to left, so their numbering runs backwards.
            int column = rowCount % 2 == 0 ? count : (rowCount + 1) * numColumns - flag;
            if (isSelect) {
                string = String.format(selectedDescriptionFormat, column);
            } else {
                string = String.format(descriptionFormat, column);
            }
            colorSwatch.setContentDescription(string);

            int rowCount2 = rowCount % 2;
            if (rowCount2 == 0) {
                row.addView(colorSwatch);
            } else {
                row.addView(colorSwatch, 0);
            }

            flag++;
            // A full row is attached before the next one starts, and incrementing rowCount flips
            // the fill direction for it.
            if (flag == numColumns) {
                addView(row);
                rowCount++;
                Context context2 = getContext();
                row = new TableRow(context2);
                row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                flag = 0;
            }
        }
        // Only a partly filled last row is padded, so when the colors divide evenly into rows
        // there is no padding and no overflow button. With numColumns 6 and 23 colors, three full
        // rows hold 18, the fourth (odd, so filled right to left) holds 5 with flag 5, and the
        // overflow cell completes it.
        if (flag > 0) {
            while (flag != numColumns) {
                if (count == 23 && showOverflow) {
                    Context context3 = getContext();
                    ImageView overflowButton = new ImageView(context3);
                    overflowButton.setImageResource(R.drawable.colorpicker_swatch_overflow);
                    overflowButton.setOnClickListener(new ClickDispatcher(this, 4));
                    TableRow.LayoutParams params2 = new TableRow.LayoutParams(this.swatchSize, this.swatchSize);
                    params2.setMargins(swatchMargin, swatchMargin, swatchMargin, swatchMargin);
                    overflowButton.setLayoutParams(params2);
                    // The overflow button is appended at the row's end with the same cell size and
                    // margins as a swatch.
                    row.addView(overflowButton);
                    flag++;
                    // Only one overflow button per grid; the remaining cells are padding.
                    count++;
                } else {
                    Context context4 = getContext();
                    ImageView spacer = new ImageView(context4);
                    TableRow.LayoutParams params3 = new TableRow.LayoutParams(this.swatchSize, this.swatchSize);
                    params3.setMargins(swatchMargin, swatchMargin, swatchMargin, swatchMargin);
                    spacer.setLayoutParams(params3);
                    // Spacers follow the row's fill direction, so in odd rows they go in front and
                    // the swatches stay right-aligned.
                    if (rowCount % 2 == 0) {
                        row.addView(spacer);
                        flag++;
                    } else {
                        row.addView(spacer, 0);
                        flag++;
                    }
                }
            }
            addView(row);
        }
    }

    /** configure for app.dialog.ColorPickerDialog: its swatch taps go to onColorSelected. */
    public final void init(int extraColorPosition, int columns, ColorSelectionListener listener) {
        // Binding the method reference evaluates listener immediately, so a null listener throws
        // NullPointerException here rather than on a tap.
        configure(extraColorPosition, columns, listener::onColorSelected);
    }

    /**
     * Sets the metrics and text for the next populate: extraColorPosition 1 selects the large
     * swatch size and margins, and any other value selects the small ones. Swatches that already
     * exist keep their old size and listener until populate runs again.
     */
    public final void configure(int extraColorPosition, int columns, ColorPickerListener listener) {
        this.numColumns = columns;
        Resources res = getResources();
        int margins;
        if (extraColorPosition == 1) {
            this.swatchSize = res.getDimensionPixelSize(R.dimen.color_swatch_large);
            margins = R.dimen.color_swatch_margins_large;
        } else {
            this.swatchSize = res.getDimensionPixelSize(R.dimen.color_swatch_small);
            margins = R.dimen.color_swatch_margins_small;
        }
        this.swatchMargin = res.getDimensionPixelSize(margins);
        this.swatchListener = listener;
        this.descriptionFormat = res.getString(R.string.color_swatch_description);
        this.selectedDescriptionFormat = res.getString(R.string.color_swatch_description_selected);
    }
}
