/*
 * Modal list popup that drops down from a SimpleSpinner and sizes itself each time it is shown.
 * show() picks the content width from the spinner's dropDownWidth: -2 measures adapter items
 * around the selection, -1 matches the spinner's inner width, and any other value is used as a
 * pixel width. It then right-aligns the popup with the spinner, shows it, and restores the
 * spinner's selected position in single-choice mode. Item clicks go to an ItemClickHandler built
 * around this popup.
 */
package com.welrovan.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import app.tasks.MixedListAdapter;

import com.welrovan.ItemClickHandler;

public final class SpinnerPopup extends ListPopupWindow {
    public final SimpleSpinner spinner;

    public SpinnerPopup(SimpleSpinner spinner, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0, defStyle);
        this.spinner = spinner;
        this.setModal(true);
        // Prompt position 0 places any prompt view above the list.
        this.setPromptPosition(0);
        this.setOnItemClickListener(new ItemClickHandler(this, 2));
    }

    @Override
    public void show() {
        SimpleSpinner spinner = this.spinner;
        final int paddingLeft = spinner.getPaddingLeft();
        int width;
        if (spinner.dropDownWidth == -2) {
            // Until the loop runs, width holds the last seen view type, so a view is reused only
            // for items of the same type.
            width = 0;
            int spinnerWidth = spinner.getWidth();
            int paddingRight = spinner.getPaddingRight();

            final MixedListAdapter adapter = spinner.indicator;
            final Drawable background = this.getBackground();
            int measuredWidth;
            if (adapter == null) measuredWidth = 0;
            else {
                // measure up to 15 items around the selection to find the widest one
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                int start = Math.max(0, spinner.selectedPosition);
                int end = Math.min(adapter.getCount(), start + 15);
                // Example: selection 20 and 25 items give start 20, end 25, first 10, so items 10
                // to 24 are measured, still 15.
                int first = Math.max(0, start - (15 - (end - start)));
                View itemView = null;
                measuredWidth = 0;
                for (int position = first; position < end; position++) {
                    int viewType = adapter.getItemViewType(position);
                    if (viewType != width) {
                        width = viewType;
                        itemView = null;
                    }
                    // One lazily created FrameLayout serves as parent for every measured view.
                    if (spinner.container == null) spinner.container = new FrameLayout(spinner.getContext());
                    itemView = adapter.getView(position, itemView, spinner.container);
                    ViewGroup.LayoutParams lp = itemView.getLayoutParams();
                    if (lp == null) {
                        lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        itemView.setLayoutParams(lp);
                    }
                    itemView.measure(widthSpec, heightSpec);
                    measuredWidth = Math.max(measuredWidth, itemView.getMeasuredWidth());
                }
                if (background != null) {
                    Rect padding = spinner.bounds;
                    background.getPadding(padding);
                    measuredWidth += padding.left + padding.right;
                }
            }
            // The popup is never narrower than the spinner's inner width.
            final int contentWidth = Math.max(measuredWidth, spinnerWidth - paddingLeft - paddingRight);
            this.setContentWidth(contentWidth);
        } else {
            if (spinner.dropDownWidth == -1)
                width = spinner.getWidth() - paddingLeft - spinner.getPaddingRight();
            else width = spinner.dropDownWidth;
            this.setContentWidth(width);
        }
        // Mode 2 is INPUT_METHOD_NOT_NEEDED, so the popup can overlap the keyboard area.
        this.setInputMethodMode(2);
        // Offsetting by the width difference lines up the popup's right edge with the spinner's.
        this.setHorizontalOffset(spinner.getWidth() - this.getWidth());
        super.show();
        // The list view only exists after super.show(), so choice mode and selection are set
        // afterwards.
        this.getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        this.setSelection(spinner.selectedPosition);
    }
}
