/*
 * Runs one of several unrelated UI actions, chosen by the type code fixed at construction. target,
 * payload and extra are untyped slots whose meaning depends on type, and each branch casts them to
 * the classes it expects, so the objects given to the constructor must match the type. The actions
 * are: picking a repeat option, confirming hide or show for an app drawer group, selecting a
 * folder, toggling a card's visibility, saving rounded-corner choices, and two app-selection lists
 * that enforce limits.
 */
package com.collection.widgetbox.customview;

import com.collection.dalnorio.customview.EventRepeatView;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.search.CardItem;
import app.search.CardManagerAdapter;
import app.search.CardViewHolder;
import chooseapps.AppItemHolder;
import chooseapps.AppListAdapter;
import com.collection.widgetbox.view.NumberPickerView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.select.activities.SelectAppsActivity;
import com.midelor.compat.ComponentKey;
import com.welrovan.AppGroup;
import com.welrovan.AppsDrawerGroupsActivity;
import com.welrovan.DialogClickListener;
import com.welrovan.ModeAdapter;
import com.t.launcher.cool.R;
import com.t.launcher.locker.ActionDispatcher;
import corners.CornerState;
import app.jalraro.util.EffectUtils;
import app.folder.MediaFolder;
import app.gallery.callback.ImageListCallback;
import folderpicker.ListItemHolder;
import adapter.SelectableAdapter;
import app.iconshape.PrefUtils2;
import appgrid.AppCheckHolder;
import appgrid.AppGridHolder;
import app.pinyin.ShortcutInfo2;
import app.dispatch3.EditWidgetConfig;
import app.widget.config.EventRepeatProvider;
import app.widget.config.RepeatItemHolder;

import rounded.corners.roundcorner.MainActivity;

public final class MultiActionClickListener implements View.OnClickListener {

    // type selects which of the click actions below this listener performs
    public final int type;
    public final Object target;
    public final Object payload;
    public final Object extra;

    public MultiActionClickListener(Object target, Object payload, int type, Object extra) {
        this.type = type;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            // Type 0 expects an EventRepeatView, a NumberPickerView and the AlertDialog that hosts
            // the picker.
            case 0:
                NumberPickerView picker = (NumberPickerView) payload;
                // The picked index selects one of the picker's displayed labels, and that label
                // text is both shown and matched below.
                String selectedValue = picker.displayedValues[picker.getPickedIndex()];
                EventRepeatView eventRepeatView = (EventRepeatView) target;
                eventRepeatView.repeatText.setText(selectedValue);
                ((AlertDialog) extra).dismiss();
                RepeatItemHolder holder = eventRepeatView.repeatListener;
                // Without a repeat listener the label still updates and the dialog still closes,
                // but no config is changed.
                if (holder != null) {
                    // Only the first four REPEAT_OPTIONS entries are compared. The index of the
                    // first equal label is stored in colorIndex; for example, a label equal to
                    // REPEAT_OPTIONS[2] stores 2, and a label that matches none leaves colorIndex
                    // as it was.
                    for (int i = 0; i < 4; i++) {
                        if (TextUtils.equals(selectedValue, EventRepeatProvider.REPEAT_OPTIONS[i])) {
                            EditWidgetConfig config = holder.item;
                            config.colorIndex = i;
                            break;
                        }
                    }
                }
                break;
            case 1:
                AppGroup group = (AppGroup) payload;
                // A click on a group that is not editable is ignored, and no dialog appears.
                if (group.editable) {
                    ModeAdapter adapter = (ModeAdapter) target;
                    AppsDrawerGroupsActivity activity = (AppsDrawerGroupsActivity) adapter.source;
                    Context context = (Context) adapter.data;
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, EffectUtils.getMaterialDialogTheme(context));
                    int title, content;
                    // A checked value of 1 selects the hide title and message, and any other value
                    // selects the show texts.
                    if (group.checked == 1) {
                        title = R.string.drawer_groups_hide_title;
                        content = R.string.drawer_groups_hide_content;
                    } else {
                        title = R.string.drawer_groups_show_title;
                        content = R.string.drawer_groups_show_content;
                    }
                    // Only the positive button acts, through a DialogClickListener that receives
                    // the activity, the icon view and the group. The null negative listener just
                    // lets the dialog close.
                    builder.setTitle(title)
                            .setMessage(content)
                            .setPositiveButton(R.string.confirm, new DialogClickListener(activity, (ImageView) extra, group, context))
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                }
                break;
            case 2:
                // The holder's current adapter position is read at click time, so the value is
                // correct even after rows have moved.
                int position = ((ListItemHolder) payload).getAdapterPosition();
                SelectableAdapter adapter2 = (SelectableAdapter) target;
                adapter2.selectedPosition = position;
                // A full refresh redraws both the old and the new selection, since only the new
                // position is known here.
                adapter2.notifyDataSetChanged();
                ImageListCallback callback = adapter2.listener;
                // The folder callback is optional, and the selection changes even when no callback
                // is set.
                if (callback != null) {
                    callback.onFolderSelected((MediaFolder) extra);
                }
                break;
            case 3:
                CardItem item = (CardItem) payload;
                // The card's shown flag is flipped and only that row is refreshed, at the holder's
                // current position.
                item.shown = !item.shown;
                int adapterPosition = ((CardViewHolder) extra).getAdapterPosition();
                ((CardManagerAdapter) target).notifyItemChanged(adapterPosition);
                break;
            case 4:
                StringBuffer buffer = new StringBuffer();
                CornerState state = (CornerState) payload;
                // Builds a comma-terminated list of the corner flags in order. For example, flags
                // true, false, true, true become "true,false,true,true,", and the trailing comma
                // is kept in the stored string.
                for (Boolean checked : state.cornerFlags) {
                    buffer.append(checked).append(",");
                }
                String enabledCorners = buffer.toString();
                PrefUtils2.putString(state.context, "pref_corner_selected", enabledCorners);
                MainActivity mainActivity = (MainActivity) target;
                // The corner manager is refreshed only after the new preference has been written.
                mainActivity.roundCornerManager.refresh(true, false, false);
                // extra may be null; the dialog is closed only when one was passed in.
                if (extra != null) {
                    androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) extra;
                    dialog.dismiss();
                }
                break;
            case 5:
                AppItemHolder appItemHolder = (AppItemHolder) payload;
                boolean checked = appItemHolder.binding.checkBox.isChecked();
                ComponentKey key = (ComponentKey) extra;
                AppListAdapter adapter3 = (AppListAdapter) target;
                // A box that reads as checked removes the key. Otherwise the key is added, subject
                // to the limit.
                if (checked) {
                    adapter3.activity.selectedApps.remove(key);
                } else {
                    // Adding is refused once the selection holds selectLimit keys. For example,
                    // with a limit of 9 and 9 keys selected, a long toast (duration 1) shows the
                    // count and the method returns without refreshing the row. A key already
                    // present is never added twice.
                    if (adapter3.activity.selectedApps.size() >= adapter3.activity.selectLimit) {
                        Toast.makeText(adapter3.activity, adapter3.activity.getResources().getString(R.string.lib_select_app_limit, adapter3.activity.selectedApps.size()), 1).show();
                        return;
                    } else if (!adapter3.activity.selectedApps.contains(key)) {
                        adapter3.activity.selectedApps.add(key);
                    }
                }
                adapter3.notifyItemChanged(appItemHolder.getAdapterPosition());
                break;
            default:
                ShortcutInfo2 shortcutInfo = (ShortcutInfo2) payload;
                // Only the switch from not pending to pending is limited, so unchecking an item is
                // never blocked.
                if (!shortcutInfo.pending) {
                    AppGridHolder apps = (AppGridHolder) target;
                    if (apps.dispatcher != null) {
                        ActionDispatcher r = apps.dispatcher;
                        int pendingCount = 0;
                        // Counts pending items in the static SelectAppsActivity.allApps list, and
                        // a null list counts as zero. For example, with maxCount 5 and 5 items
                        // already pending, the sixth is refused.
                        if(SelectAppsActivity.allApps != null) {
                            for (int i = 0; i < SelectAppsActivity.allApps.size(); i++) {
                                if (((ShortcutInfo2) SelectAppsActivity.allApps.get(i)).pending) {
                                    pendingCount++;
                                }
                            }
                        }
                        // The limit is read from the dispatcher's target cast to
                        // SelectAppsActivity, so the dispatcher must have been built with that
                        // activity.
                        if (pendingCount >= ((SelectAppsActivity) r.target).maxCount) {
                            Toast.makeText(v.getContext(), "Over max limit", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                // After the toggle, the check icon is swapped to match the new state, and the
                // dispatcher, if present, updates its count.
                shortcutInfo.pending = !shortcutInfo.pending;
                ImageView iconView = ((AppCheckHolder) extra).checkImage;
                iconView.setImageResource(shortcutInfo.pending ? R.drawable.app_check : R.drawable.app_uncheck);
                ActionDispatcher dispatcher = ((AppGridHolder) target).dispatcher;
                if (dispatcher != null) {
                    dispatcher.updateCount();
                }
                break;
        }
    }
}
