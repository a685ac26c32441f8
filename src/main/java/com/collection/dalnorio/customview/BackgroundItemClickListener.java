/*
 * Handles a tap on one background swatch. It moves the section's selectedIndex to the tapped
 * position and rebinds the previous and new rows. It writes the chosen drawable name into the
 * edited widget config unless it is the photo entry, then shows or hides the section's return
 * button.
 */
package com.collection.dalnorio.customview;

import android.text.TextUtils;
import android.view.View;

import app.widget.config.SectionBinder;
import app.dispatch3.EditWidgetConfig;

public final class BackgroundItemClickListener implements View.OnClickListener {
    public final int position;
    public final BackgroundAdapter adapter;

    @Override
    public final void onClick(View view) {
        int previousIndex = this.adapter.sectionView.selectedIndex;
        this.adapter.sectionView.selectedIndex = this.position;
        // Both rows must be rebound, the old one to hide its mark and the new one to show it;
        // tapping the already selected row rebinds it twice.
        this.adapter.sectionView.adapter.notifyItemChanged(previousIndex);
        this.adapter.sectionView.adapter.notifyItemChanged(this.adapter.sectionView.selectedIndex);
        if (this.adapter.sectionView.onSelectListener != null) {
            String drawableName = (String) this.adapter.sectionView.drawableNames.get(this.position);
            SectionBinder multiViewHolder = (SectionBinder) this.adapter.sectionView.onSelectListener.binder;
            // Choosing "bg_photo" leaves config.background unchanged; only the other names are
            // written and reposted.
            if (!TextUtils.equals(drawableName, "bg_photo")) {
                EditWidgetConfig config = (EditWidgetConfig) this.adapter.sectionView.onSelectListener.config;
                config.background = drawableName;
                // The same mutated config object is posted again through the view model's
                // LiveData, so observers redraw with the new background.
                multiViewHolder.viewModel.getConfigLiveData().setValue(config);
            }
        }
        // The return button is hidden for the first item and shown for every other.
        if (this.position == 0 || this.position == -1) {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            this.adapter.sectionView.returnButton.setVisibility(View.INVISIBLE);
        } else {
            this.adapter.sectionView.returnButton.setVisibility(View.VISIBLE);
        }
    }

    public BackgroundItemClickListener(BackgroundAdapter backgroundAdapter, int position) {
        this.adapter = backgroundAdapter;
        this.position = position;
    }
}
