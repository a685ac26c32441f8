/*
 * Adapts five kinds of list into rows, and the mode picks the data source, the inflated layout and
 * the binding. Mode 0 lists apps with checkmarks for a drawer-group selection activity, and 1
 * lists drawer groups with a selection icon. Mode 2 shows IconListPreference2 entries as radio
 * rows in a Material dialog, 3 lists apps with left-hand icons, and any other mode shows
 * PreviewHolder bitmaps. source and data are untyped holders that getCount, getItem and getView
 * cast by mode, so their contents must match the mode.
 */
package com.welrovan;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.collection.widgetbox.customview.MultiActionClickListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.t.launcher.cool.R;
import com.t.launcher.setting.sub.IconListPreference2;
import dock.AppsViewHolder;
import holder.ImageHolder;
import media.model.PreviewHolder;

import java.util.ArrayList;
import java.util.List;

public final class ModeAdapter extends BaseAdapter {
    public final int mode;
    /**
     * Holds the AppInfo list in modes 0 and 3, a Context in mode 1 and the default mode, and the
     * dialog builder in mode 2.
     */
    public Object data;
    /**
     * Holds the select activity in mode 0, the groups activity in 1, the preference in 2, a
     * Context in 3, and the PreviewHolder list otherwise.
     */
    public Object source;

    /**
     * Sets only the mode, so source and data must then be assigned through the public fields; mode
     * 3 reads data with no null check.
     */
    public ModeAdapter(int mode) {
        super();
        this.mode = mode;
    }

    /**
     * data stays null, which getCount and getItem treat as an empty list until it is assigned.
     */
    public ModeAdapter(AppsDrawerGroupSelectAppsActivity activity) {
        super();
        mode = 0;
        source = activity;
    }

    public int getCount() {
        switch (mode) {
            case 0:
                if (data != null)
                    return ((ArrayList<AppInfo>) data).size();
                return 0;
            case 1:
                return ((AppsDrawerGroupsActivity) source).groups.size();
            case 2:
                return ((IconListPreference2) source).entries.length;
            case 3:
                return ((ArrayList<AppInfo>) data).size();
            default:
                if (source != null) {
                    return ((List) source).size();
                }
                return 0;
        }
    }

    public Object getItem(int position) {
        switch (mode) {
            case 0:
                if (data != null)
                    return ((ArrayList<AppInfo>) data).get(position);
                return null;
            case 1:
                return ((AppsDrawerGroupsActivity) source).groups.get(position);
            case 2:
                return ((IconListPreference2) source).entries[position];
            case 3:
                return ((ArrayList<AppInfo>) data).get(position);
            default:
                return ((List<PreviewHolder>) source).get(position);
        }
    }

    /**
     * Ids are positions, so they change when the list changes.
     */
    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        switch (mode) {
            case 0: {
                if (convertView == null) {
                    convertView = ((AppsDrawerGroupSelectAppsActivity) source).getLayoutInflater().inflate(R.layout.hidden_app_list_item, parent, false);
                }
                // When data is null, binding is skipped, and a recycled row keeps its old content.
                if (data != null) {
                    final AppInfo app = ((ArrayList<AppInfo>) data).get(position);
                    ImageView imageView = (ImageView) convertView.findViewById(R.id.icon);
                    CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.mark);
                    TextView name = (TextView) convertView.findViewById(R.id.appName);
                    name.setText(app.title);
                    // Recycled or missing bitmaps cannot be drawn, so they fall back to the
                    // activity's shared icon drawable.
                    if (app.iconBitmap != null && !app.iconBitmap.isRecycled()) {
                        imageView.setImageBitmap(app.iconBitmap);
                    } else {
                        imageView.setImageDrawable(((AppsDrawerGroupSelectAppsActivity) source).icon);
                    }
                    // The checkbox is checked when the app's component name is in the activity's
                    // selectedApps; the tag carries the AppInfo bound to this row.
                    checkBox.setChecked(((AppsDrawerGroupSelectAppsActivity) source).selectedApps.contains(app.componentName));
                    convertView.setTag(app);
                }
                return convertView;
            }
            case 1: {
                if (convertView == null) {
                    convertView = ((AppsDrawerGroupsActivity) source).inflater.inflate(R.layout.drawer_group_tab_item, parent, false);
                }
                final AppGroup group = (AppGroup) ((AppsDrawerGroupsActivity) source).groups.get(position);
                final TextView title = (TextView) convertView.findViewById(R.id.group_title);
                title.setText(group.title);
                ImageView view = (ImageView) convertView.findViewById(R.id.group_icon);
                // Non-editable groups set the icon and divider to INVISIBLE, which keeps their
                // space so titles stay aligned; the click listener is attached either way.
                boolean visible = group.editable;
                if (view != null) {
                    if (visible) {
                        view.setSelected(group.checked == 1);
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.INVISIBLE);
                    }
                    view.setOnClickListener(new MultiActionClickListener(this, group, 1, view));
                }
                View line = convertView.findViewById(R.id.group_vertical_line);
                if (line != null) {
                    if (visible) {
                        line.setVisibility(View.VISIBLE);
                    } else {
                        line.setVisibility(View.INVISIBLE);
                    }
                }
                return convertView;
            }
            case 2: {
                int checked = 0;
                if (convertView == null) {
                    // Inflating with the dialog builder's context gives the row the dialog's
                    // theme.
                    convertView = LayoutInflater.from(((MaterialAlertDialogBuilder) data).getContext()).inflate(R.layout.summary_listview_row2, parent, false);
                }
                ImageView iconView = (ImageView) convertView.findViewById(R.id.iconId);
                TextView titleId = (TextView) convertView.findViewById(R.id.titleId);
                TextView summaryId = (TextView) convertView.findViewById(R.id.summaryId);
                Object radioButton = (RadioButton) convertView.findViewById(R.id.checkboxId);
                ImageView imageView = (ImageView) convertView.findViewById(R.id.list_prime);
                // Without a title view, the row is returned unbound.
                if (titleId != null) {
                    Drawable background = null;

                    // The visibility codes are Android View constants: 0 VISIBLE, 4 INVISIBLE, 8
                    // GONE. A null icon array hides the icon, and a null element clears the
                    // background.
                    if (((IconListPreference2) source).icons == null) {
                        iconView.setVisibility(8);
                    } else {
                        background = ((IconListPreference2) source).icons[position];
                        if (background == null)
                            background = null;
                        iconView.setBackgroundDrawable(background);
                    }
                    titleId.setText(((IconListPreference2) source).entries[position]);

                    if (((IconListPreference2) source).summaries == null) {
                        summaryId.setVisibility(8);
                    } else {
                        summaryId.setVisibility(0);
                        summaryId.setText(((IconListPreference2) source).summaries[position]);
                    }
                    // When there is no prime entry, the marker is GONE, and when primeFlags is
                    // null it is INVISIBLE. Otherwise it is VISIBLE for "isPrime" with prime
                    // enabled, GONE when prime is disabled, and INVISIBLE for any other flag.
                    if (((IconListPreference2) source).hasPrimeEntry) {
                        if (((IconListPreference2) source).primeFlags == null) {
                            imageView.setVisibility(4);
                        } else {
                            Object primeFlag = ((IconListPreference2) source).primeFlags[position];
                            boolean primeEnabled = ((IconListPreference2) source).primeEnabled;

                            if ((primeFlag != null) && (((CharSequence) primeFlag).equals("isPrime")) && (primeEnabled)) {
                                imageView.setVisibility(0);
                            } else if (!primeEnabled) {
                                imageView.setVisibility(8);
                            } else {
                                imageView.setVisibility(4);
                            }
                        }
                    } else {
                        imageView.setVisibility(8);
                    }
                    RadioButton checkbox = (RadioButton) radioButton;
                    // Only the row at selectedIndex is checked; the others are reset explicitly
                    // because rows are recycled.
                    if (((IconListPreference2) source).selectedIndex == position) {
                        checked = 1;
                    }
                    checkbox.setChecked(checked != 0);
                }

                return convertView;
            }
            case 3: {
                if (convertView == null) {
                    // Inflated without a parent, so the root's XML layout params are not applied;
                    // the AppsViewHolder in the tag spares a findViewById on each bind.
                    convertView = LayoutInflater.from((Context) source).inflate(R.layout.dock_choose_apps_item, null);
                    AppsViewHolder holder2 = new AppsViewHolder();
                    holder2.name = (TextView) convertView.findViewById(R.id.chooseAppName);
                    convertView.setTag(holder2);
                }

                AppsViewHolder viewHolder = (AppsViewHolder) convertView.getTag();
                AppInfo app = ((ArrayList<AppInfo>) data).get(position);
                // Each bind wraps the icon in a new FastBitmapDrawable, placed left of the title
                // with 36 px of padding.
                viewHolder.name.setCompoundDrawablesWithIntrinsicBounds(new FastBitmapDrawable(app.iconBitmap, 0), null, null, null);
                viewHolder.name.setCompoundDrawablePadding(36);
                viewHolder.name.setText(app.title);

                return convertView;
            }
            default: {
                View view = convertView;
                if (convertView == null) {
                    ImageHolder imageHolder2 = new ImageHolder();
                    view = LayoutInflater.from((Context) data).inflate(R.layout.local_view_item, null);
                    imageHolder2.imageView = (ImageView) view.findViewById(R.id.image_view);

                    Context context = view.getContext();
                    Activity activity = null;
                    // Walks the ContextWrapper chain to an Activity to read the screen width, so
                    // data must be an Activity or wrap one.
                    while (context instanceof ContextWrapper) {
                        if (context instanceof Activity) {
                            activity = (Activity) context;
                            break;
                        }
                        context = ((ContextWrapper) context).getBaseContext();
                    }

                    int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
                    ViewGroup.LayoutParams params1 = imageHolder2.imageView.getLayoutParams();
                    // Each tile is half the screen wide, at 1.77 times that height: a 1080 px
                    // screen gives 540 by 955 (955.8 truncated).
                    params1.width = screenWidth / 2;
                    params1.height = (int) (params1.width * 1.77);
                    imageHolder2.imageView.setLayoutParams(params1);
                    view.setTag(imageHolder2);
                    convertView = view;
                }

                PreviewHolder item = ((List<PreviewHolder>) source).get(position);
                ((ImageHolder) convertView.getTag()).imageView.setImageBitmap(item.preview);

                return convertView;
            }
        }
    }

    /**
     * Mode 1: getView's mode 1 branch does not read the context stored in data.
     */
    public ModeAdapter(AppsDrawerGroupsActivity appsDrawerGroupsActivity, Context context) {
        super();
        mode = 1;
        source = appsDrawerGroupsActivity;
        data = context;
    }

    /**
     * Mode 2: the builder in data supplies the inflation context.
     */
    public ModeAdapter(IconListPreference2 iconListPreference, MaterialAlertDialogBuilder builder) {
        super();
        mode = 2;
        source = iconListPreference;
        data = builder;
    }
}
