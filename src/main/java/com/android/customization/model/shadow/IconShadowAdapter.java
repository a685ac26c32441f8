/*
 * Feeds a two-page ViewPager2 for the icon shadow section and binds each page's toggles to the
 * five ShadowConfig entries of the controller's selectedOption. Page 0 maps preview, label and
 * check to the in, out and custom shadows. Page 1 maps preview and label to the long and blur
 * shadows and hides check. Each bound view gets a ShadowClickListener built with this adapter and
 * its own index from 0 to 4. onConfigSelected writes the controller's selectedConfig, opens an
 * editor sheet whose listener is the controller, and saves selectedOption.
 */
package com.android.customization.model.shadow;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import bottomsheet.IconShadowBottomSheet;
import com.t.launcher.cool.R;
import shadow.ShadowClickListener;
import shadow.ShadowViewHolder;

public final class IconShadowAdapter extends RecyclerView.Adapter {

    public final IconShadowSectionController controller;

    public IconShadowAdapter(IconShadowSectionController controller) {
        this.controller = controller;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout resource id returned by getItemViewType, so it can be inflated
        // directly.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        ShadowViewHolder viewHolder = new ShadowViewHolder(itemView);

        viewHolder.preview = itemView.findViewById(R.id.in_shadow);
        viewHolder.label = itemView.findViewById(R.id.out_shadow);
        viewHolder.check = itemView.findViewById(R.id.long_shadow);

        return viewHolder;
    }

    @Override
    public final int getItemViewType(int position) {
        // Both pages use this one layout, and returning its id gives onCreateViewHolder the layout
        // to inflate.
        return R.layout.icon_shadow_section_viewpage_layout;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShadowViewHolder viewHolder = (ShadowViewHolder) holder;

        View.OnClickListener listener;

        // INVISIBLE keeps the check view's space on page 1, so both pages lay out alike. This runs
        // even before an option is loaded.
        viewHolder.check.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        // While no option is loaded, no selection state or click listener is bound, and the
        // toggles stay inert until the page is bound again.
        if (this.controller.selectedOption == null) {
            return;
        }
        if (position == 0) {
            viewHolder.preview.setSelected(this.controller.selectedOption.inShadow.selected);
            viewHolder.label.setSelected(this.controller.selectedOption.outShadow.selected);
            viewHolder.check.setSelected(this.controller.selectedOption.customShadow.selected);
            viewHolder.preview.setOnClickListener(new ShadowClickListener(this, 0));

            viewHolder.label.setOnClickListener(new ShadowClickListener(this, 1));
            viewHolder.check.setOnClickListener(new ShadowClickListener(this, 2));
        } else {
            viewHolder.preview.setSelected(this.controller.selectedOption.longShadow.selected);
            viewHolder.label.setSelected(this.controller.selectedOption.blurShadow.selected);
            viewHolder.preview.setOnClickListener(new ShadowClickListener(this, 3));

            listener = new ShadowClickListener(this, 4);
            viewHolder.label.setOnClickListener(listener);
        }
    }

    @Override
    public final int getItemCount() {
        // Fixed at two pages, one for each tab the controller adds.
        return 2;
    }

    public final void onConfigSelected(View selected, IconShadowOption.ShadowConfig config) {
        controller.selectedConfig = config;
        // The toggle flips first. The sheet opens only when the config has just turned on; turning
        // a config off only saves.
        config.selected = !config.selected;
        if (config.selected) {
            FragmentManager manager = ((AppCompatActivity) controller.activity).getSupportFragmentManager();
            int type;
            // Only the custom shadow (type 5) opens sheet type 5. Types 1 to 4 all open sheet type
            // 4, so a config of type 2 opens type 4.
            if (config.type != 5) {
                type = 4;
            } else {
                type = 5;
            }
            IconShadowBottomSheet bottomSheet = new IconShadowBottomSheet();
            bottomSheet.type = 0;
            bottomSheet.color = -16777216;
            bottomSheet.radius = 20;
            bottomSheet.angle = 0;
            bottomSheet.opacity = 0;
            bottomSheet.show(manager, "IconShadowBottomSheet");
            // These assignments replace the defaults set above with the chosen sheet type and the
            // selected config's stored color, radius, angle and opacity.
            bottomSheet.type = type;
            bottomSheet.listener = controller;
            IconShadowOption.ShadowConfig current = controller.selectedConfig;
            bottomSheet.color = current.color;
            bottomSheet.radius = current.radius;
            bottomSheet.angle = current.angle;
            bottomSheet.opacity = current.opacity;
        }
        // Saves whether the toggle went on or off, then mirrors the new state onto the clicked
        // view.
        controller.listener.save(controller.selectedOption, controller);
        selected.setSelected(controller.selectedConfig.selected);
    }
}
