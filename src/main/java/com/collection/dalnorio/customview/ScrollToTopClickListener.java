/*
 * Handles the section's return button. When the list has items, it scrolls back to the first
 * swatch and makes it the selection. It then rebinds the old and new rows and writes the first
 * drawable name into the widget config. Afterwards the button is hidden if the first row or no row
 * is selected.
 */
package com.collection.dalnorio.customview;

import android.text.TextUtils;
import android.view.View;

import app.widget.config.SectionBinder;
import app.dispatch3.EditWidgetConfig;

public final class ScrollToTopClickListener implements View.OnClickListener {
    public final BackgroundSectionView sectionView;

    @Override
    public final void onClick(View view) {
        // A null list, a missing adapter or zero items skip the reset, leaving selectedIndex as it
        // was.
        if (this.sectionView.itemList != null && this.sectionView.itemList.getAdapter() != null && this.sectionView.itemList.getAdapter().getItemCount() > 0) {
            this.sectionView.itemList.smoothScrollToPosition(0);
            int i = this.sectionView.selectedIndex;
            this.sectionView.selectedIndex = 0;
            this.sectionView.adapter.notifyItemChanged(i);
            this.sectionView.adapter.notifyItemChanged(0);
            if (this.sectionView.onSelectListener != null) {
                String background = (String) this.sectionView.drawableNames.get(0);
                SectionBinder multiViewHolder = (SectionBinder) this.sectionView.onSelectListener.binder;
                // As with a tap, the "bg_photo" entry does not change config.background.
                if (!TextUtils.equals(background, "bg_photo")) {
                    EditWidgetConfig config = (EditWidgetConfig) this.sectionView.onSelectListener.config;
                    config.background = background;
                    multiViewHolder.viewModel.getConfigLiveData().setValue(config);
                }
            }
        }
        // 4 is View.INVISIBLE; after a reset selectedIndex is 0 so the button hides, while a
        // skipped reset hides it only if the index was already 0 or -1.
        if (this.sectionView.selectedIndex == 0 || this.sectionView.selectedIndex == -1) {
            this.sectionView.returnButton.setVisibility(4);
        }
    }

    public ScrollToTopClickListener(BackgroundSectionView backgroundSectionView) {
        this.sectionView = backgroundSectionView;
    }
}
