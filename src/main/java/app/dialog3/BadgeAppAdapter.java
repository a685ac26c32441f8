/*
 * Lists apps with checkboxes that select app packages, plus a header checkbox that applies one
 * state to all of them. Rows come from the AdapterItem list in model.primary: view type 1000 binds
 * the header and 1001 binds an app row. Toggling an app row's checkbox reaches updateBadgeApps
 * through BadgeCheckListener, which edits badgeAppPackages and saves it as one ';'-joined
 * preference string. The header click runs the same method for every app. headerChecked and
 * badgeAppPackages are shared state, read again on each bind.
 */
package app.dialog3;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.AppInfo;
import com.t.launcher.cool.R;

import app.iconshape.PrefUtils2;
import app.util2.MultiTypeHandler;
import launcher.prefs.LauncherPrefs;

import java.util.ArrayList;
import java.util.List;

public final class BadgeAppAdapter extends RecyclerView.Adapter {
    public List appInfos;
    /**
     * Selected package names, each held at most once; must be non-null before updateBadgeApps
     * runs, though binding treats null as an empty selection.
     */
    public ArrayList badgeAppPackages;
    public Context context;
    /**
     * Header checkbox state, set by the header click and re-applied on every header bind.
     */
    public boolean headerChecked;
    /**
     * Its primary field must be an ArrayList of AdapterItem; it fixes the row count and each row's
     * view type.
     */
    public MultiTypeHandler model;

    // Adds or removes the app's package and stores the list as a ';'-separated preference.
    public static void updateBadgeApps(BadgeAppAdapter badgeAppAdapter, boolean checked, AppInfo appInfo) {
        badgeAppAdapter.getClass();
        ComponentName componentName = appInfo.componentName;
        // An app without a component name changes neither the list nor the stored preference.
        if (componentName != null) {
            String packageName = componentName.getPackageName();
            ArrayList arrayList = badgeAppAdapter.badgeAppPackages;
            if (checked) {
                // The contains checks keep each package at most once, so checking an already
                // selected app or unchecking an unselected one leaves the list as it was.
                if (!arrayList.contains(packageName)) {
                    arrayList.add(packageName);
                }
            } else if (arrayList.contains(packageName)) {
                arrayList.remove(packageName);
            }
            boolean isEmpty = arrayList.isEmpty();
            Context context = badgeAppAdapter.context;
            if (!isEmpty) {
                // Each package is followed by ';', so a list of a and b is stored as "a;b;" with a
                // trailing separator.
                StringBuffer stringBuffer = new StringBuffer();
                for (String pkg : (ArrayList<String>) arrayList) {
                    stringBuffer.append(pkg);
                    stringBuffer.append(";");
                }
                String stringBuffer2 = stringBuffer.toString();
                try {
                    int[] iArr = LauncherPrefs.defaultGridSize;
                    // commit() writes synchronously; if the write throws, the exception is printed
                    // and the in-memory list stays changed.
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_show_badge_app", stringBuffer2).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                int[] iArr2 = LauncherPrefs.defaultGridSize;
                // An empty selection is stored as an empty string under the same key.
                PrefUtils2.putString(context, "pref_show_badge_app", "");
            }
        }
    }

    @Override
    public final int getItemCount() {
        return ((ArrayList) this.model.primary).size();
    }

    @Override
    public final int getItemViewType(int position) {
        return ((AdapterItem) ((ArrayList) this.model.primary).get(position)).viewType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AdapterItem adapterItem = (AdapterItem) ((ArrayList) this.model.primary).get(position);
        int viewType = adapterItem.viewType;
        boolean checked = true;
        if (viewType == 1000) {
            BadgeHeaderViewHolder badgeHeaderViewHolder = (BadgeHeaderViewHolder) viewHolder;
            // The header checkbox follows headerChecked, so a reused header view never keeps a
            // stale state.
            if (this.headerChecked) {
                badgeHeaderViewHolder.checkBox.setChecked(true);
            } else {
                badgeHeaderViewHolder.checkBox.setChecked(false);
            }
            badgeHeaderViewHolder.itemView.setOnClickListener(new BadgeHeaderClickListener(this, badgeHeaderViewHolder));
        } else if (viewType == 1001) {
            BadgeItemViewHolder badgeItemViewHolder = (BadgeItemViewHolder) viewHolder;
            int appIndex = adapterItem.position;
            // adapterItem.position indexes appInfos and is separate from the adapter position.
            AppInfo appInfo = (AppInfo) this.appInfos.get(appIndex);
            // A click anywhere on the row is forwarded to the row's checkbox.
            badgeItemViewHolder.itemView.setOnClickListener(new BadgeItemClickListener(badgeItemViewHolder));
            Bitmap bitmap = appInfo.iconBitmap;
            // With a null or recycled bitmap the icon is cleared, so a reused view does not keep
            // its previous image.
            if (bitmap != null && !bitmap.isRecycled()) {
                badgeItemViewHolder.icon.setImageBitmap(appInfo.iconBitmap);
            } else {
                badgeItemViewHolder.icon.setImageDrawable(null);
            }
            badgeItemViewHolder.name.setText(appInfo.title);
            CheckBox checkBox = badgeItemViewHolder.checkBox;
            // The old listener, which on a reused holder may belong to another app, is removed
            // first so that setting the bound state below does not fire it and rewrite the
            // preference.
            checkBox.setOnCheckedChangeListener(null);
            ComponentName componentName = appInfo.componentName;
            if (componentName != null) {
                String packageName = componentName.getPackageName();
                ArrayList arrayList = this.badgeAppPackages;
                // A null or empty selection leaves the box unchecked; otherwise it is checked only
                // when this package is in the list.
                if (arrayList == null || arrayList.isEmpty() || !arrayList.contains(packageName)) {
                    checked = false;
                }
                checkBox.setChecked(checked);
            }
            // The listener is attached only after the state is set, so only later changes reach
            // updateBadgeApps.
            checkBox.setOnCheckedChangeListener(new BadgeCheckListener(this, appInfo));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BadgeItemViewHolder badgeItemViewHolder;
        Context context = this.context;
        // Only view types 1000 and 1001 get holders; each child view is looked up once here and
        // kept on the holder, so binding does no lookups.
        if (viewType == 1000) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.badge_header, viewGroup, false);
            BadgeHeaderViewHolder badgeHeaderViewHolder = new BadgeHeaderViewHolder(inflate);
            badgeHeaderViewHolder.checkBox = inflate.findViewById(R.id.cb_badge_header);
            return badgeHeaderViewHolder;
        } else if (viewType != 1001) {
            return null;
        } else {
            View inflate2 = LayoutInflater.from(context).inflate(R.layout.badge_item, viewGroup, false);
            BadgeItemViewHolder badgeItemViewHolder2 = new BadgeItemViewHolder(inflate2);
            badgeItemViewHolder2.icon = (ImageView) inflate2.findViewById(R.id.iv_app_icon);
            badgeItemViewHolder2.name = (TextView) inflate2.findViewById(R.id.tv_app_name);
            badgeItemViewHolder2.checkBox = inflate2.findViewById(R.id.cb_badge_app);
            badgeItemViewHolder2.divider = inflate2.findViewById(R.id.line);
            badgeItemViewHolder = badgeItemViewHolder2;
        }
        return badgeItemViewHolder;
    }
}
