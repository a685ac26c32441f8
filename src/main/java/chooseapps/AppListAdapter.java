package chooseapps;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.collection.widgetbox.customview.MultiActionClickListener;
import com.midelor.compat.ComponentKey;
import com.t.launcher.cool.R;
import com.welrovan.LauncherAppState;

import java.util.List;

import app.iconpicker.binding.CheckBoxBinding;

/**
 * The apps of a ChooseAppsActivity, each ticked when its key is in the activity's selectedApps. A
 * tap on a row ticks or unticks it (MultiActionClickListener kind 5, within selectLimit).
 */
public final class AppListAdapter extends RecyclerView.Adapter<AppItemHolder> {
    public final ChooseAppsActivity activity;
    public final List<ComponentKey> apps;

    public AppListAdapter(ChooseAppsActivity activity, List<ComponentKey> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @NonNull
    @Override
    public AppItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout row = new FrameLayout(parent.getContext());
        CheckBoxBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.icon_back_edit_item, row, true);
        // The box only shows the tick: the row takes the tap, so kind 5 reads the state before it.
        binding.checkBox.setClickable(false);
        binding.checkBox.setFocusable(false);
        return new AppItemHolder(row, binding);
    }

    @Override
    public void onBindViewHolder(@NonNull AppItemHolder holder, int position) {
        ComponentKey key = apps.get(position);
        Bitmap icon = LauncherAppState.getInstance(activity).iconCache.getIconBitmap(key.componentName, false);
        holder.binding.checkBox.setCompoundDrawablesWithIntrinsicBounds(null,
                icon == null ? null : new BitmapDrawable(activity.getResources(), icon), null, null);
        holder.binding.checkBox.setChecked(activity.selectedApps.contains(key));
        holder.itemView.setOnClickListener(new MultiActionClickListener(this, holder, 5, key));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
