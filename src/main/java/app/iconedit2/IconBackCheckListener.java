/*
 * Applies the selection rules when a background option is ticked or unticked, then saves the
 * shared selection and refreshes the views. "Default" is exclusive: ticking it, or ticking
 * anything while Default is the only selection, replaces the whole selection. A section with
 * maxCount 1 also replaces the selection. Other sections add options until maxCount is reached;
 * after that, a tick is undone and a toast is shown. Every change that is not rejected saves the
 * full list through binding.saveIconShapes.
 */
package app.iconedit2;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.data.store.TaskHolder;
import app.sidebar2.BackgroundTask;

import com.android.customization.model.iconback.IconBackOption;

import java.util.ArrayList;

public final class IconBackCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final IconBackAdapter adapter;

    public IconBackCheckListener(IconBackAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        IconBackOption iconBackOption = (IconBackOption) compoundButton.getTag();

        IconBackAdapter adapter = this.adapter;
        IconShapeSection iconShapeSection = adapter.state;
        if (z) {
            // This branch is taken when the ticked option is not Default and the current selection
            // is not Default alone.
            if (!"Default".equals(iconBackOption.title) && (iconShapeSection.selected.size() != 1 || !"Default".equals(((IconBackOption) iconShapeSection.selected.get(0)).title))) {
                if (iconShapeSection.maxCount == 1) {
                    adapter.state.selected.clear();
                    adapter.state.selected.add(iconBackOption);
                    // Both this page's adapter and state.adapter are refreshed, so the replaced
                    // option also shows unticked on other pages.
                    adapter.notifyDataSetChanged();
                    RecyclerView.Adapter adapter2 = adapter.state.adapter;
                    if (adapter2 != null) {
                        adapter2.notifyDataSetChanged();
                    }
                } else if (iconShapeSection.selected.size() >= iconShapeSection.maxCount) {
                    // The listener is detached around setChecked(false), so undoing the tick does
                    // not re-enter this method and save again.
                    compoundButton.setOnCheckedChangeListener(null);
                    compoundButton.setChecked(false);
                    compoundButton.setOnCheckedChangeListener(this);
                    Toast.makeText(adapter.context, "You can select " + iconShapeSection.maxCount + " background at most", Toast.LENGTH_SHORT).show();
                    // Returning here skips the save, because the selection did not change.
                    return;
                } else {
                    adapter.state.selected.add(iconBackOption);
                }
            } else {
                adapter.state.selected.clear();
                adapter.state.selected.add(iconBackOption);
                adapter.notifyDataSetChanged();
                RecyclerView.Adapter adapter2 = adapter.state.adapter;
                if (adapter2 != null) {
                    adapter2.notifyDataSetChanged();
                }
            }
        } else {
            // Unticking removes the option; remove does nothing if the option is not in the list.
            adapter.state.selected.remove(iconBackOption);
        }
        IconShapeSection selectedShape = adapter.state;
        ArrayList selected = selectedShape.selected;
        int i = 4;
        TaskHolder task = new TaskHolder(selectedShape, i);
        // The whole selection is written on every accepted change, including an empty list after
        // the last untick.
        selectedShape.binding.saveIconShapes(selected, task);
        IconShapeSection iconShapeSection2 = adapter.state;
        View view = iconShapeSection2.title;
        if (view != null && iconShapeSection2.maxCount > 1) {
            // The task is posted to the title view, so it runs on the UI thread after this event
            // finishes. This happens only for sections that allow more than one choice.
            view.post(new BackgroundTask(iconShapeSection2, 13));
        }
    }

}
