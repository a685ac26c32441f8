/*
 * Supplies the pages of the color section's pager. Every page uses the same layout, an inner
 * option grid with a page indicator, and the controller's flags decide how many pages there are
 * and which option list each page shows. With custom color loading or the two-line layout there is
 * a single page; otherwise page 0 shows the section options and page 1 the presets.
 * setUpOptionsPage on the controller fills each page.
 */
package com.android.customization.model.color;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.wallpaper.widget.PageIndicator;
import com.t.launcher.cool.R;

import java.util.ArrayList;

public final class ColorPageAdapter extends RecyclerView.Adapter {
    public final ColorSectionController controller;
    /**
     * Passed unchanged to setUpOptionsPage for every page that is bound.
     */
    public int currentPage;
    /**
     * Read only in the two-line layout, where it makes the single page show presets instead of
     * section options.
     */
    public boolean dualPane;
    public final int pageCount;

    public ColorPageAdapter(ColorSectionController colorSectionController) {
        this.controller = colorSectionController;
        this.pageCount = 2;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        IslandColorViewHolder islandColorViewHolder = (IslandColorViewHolder) viewHolder;
        ColorSectionController colorSectionController = this.controller;
        // Custom mode copies the pending options into a new list and appends the section options
        // after them, leaving the controller's own lists unchanged.
        if (colorSectionController.loadCustomColor) {
            ArrayList arrayList = new ArrayList(this.controller.pendingOptions);
            arrayList.addAll(this.controller.sectionOptions);
            ColorSectionController.setUpOptionsPage(this.controller, islandColorViewHolder.container, this.currentPage, position, arrayList, islandColorViewHolder.indicator);
            return;
        }
        if (colorSectionController.twoLineLayout) {
            if (this.dualPane) {
                ColorSectionController.setUpOptionsPage(this.controller, islandColorViewHolder.container, this.currentPage, position, this.controller.presetOptions, islandColorViewHolder.indicator);
                return;
            }
        }
        // Positions other than 0 and 1 bind nothing.
        if (position == 0) {
            ColorSectionController.setUpOptionsPage(this.controller, islandColorViewHolder.container, this.currentPage, position, colorSectionController.sectionOptions, islandColorViewHolder.indicator);
        } else {
            if (position != 1) {
                return;
            }
            ColorSectionController.setUpOptionsPage(this.controller, islandColorViewHolder.container, this.currentPage, position, colorSectionController.presetOptions, islandColorViewHolder.indicator);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is the layout id returned by getItemViewType, so it can be inflated directly.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(viewType, viewGroup, false);
        IslandColorViewHolder islandColorViewHolder = new IslandColorViewHolder(inflate);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.color_page_container);
        islandColorViewHolder.container = recyclerView;
        islandColorViewHolder.indicator = (PageIndicator) inflate.findViewById(R.id.color_page_indicator);
        islandColorViewHolder.indicator.setVisibility(0);
        this.controller.getClass();
        // Both the page and its inner grid get fixed ids, which accessibility tools receive on
        // platforms that support unique ids.
        inflate.setAccessibilityDelegate(new UniqueIdAccessibilityDelegate("ColorSectionController_itemView"));
        recyclerView.setAccessibilityDelegate(new UniqueIdAccessibilityDelegate("ColorSectionController_container"));
        return islandColorViewHolder;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        ColorSectionController colorSectionController = this.controller;
        // There are two pages only when neither custom loading nor the two-line layout is on; for
        // example, with twoLineLayout true the count is 1.
        if (!colorSectionController.loadCustomColor && !colorSectionController.twoLineLayout) {
            return this.pageCount;
        }
        return 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int position) {
        return R.layout.color_pages_view;
    }
}
