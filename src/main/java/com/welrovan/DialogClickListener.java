package com.welrovan;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;

import java.util.ArrayList;

import launcher.prefs.LauncherPrefs;

/**
 * The confirm button of the drawer group show/hide dialog (MultiActionClickListener kind 1): the
 * group is shown if it was hidden and hidden if it was shown, its row's check follows, and the
 * stored groups ("id;title;shown;keepApps;" each, the editable ones) are written again.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final AppsDrawerGroupsActivity activity;
    public final ImageView checkView;
    public final AppGroup group;
    public final Context context;

    public DialogClickListener(AppsDrawerGroupsActivity activity, ImageView checkView, AppGroup group, Context context) {
        this.activity = activity;
        this.checkView = checkView;
        this.group = group;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        group.checked = group.checked == 1 ? 0 : 1;
        if (checkView != null) {
            checkView.setSelected(group.checked == 1);
        }
        StringBuilder groups = new StringBuilder();
        for (AppGroup g : (ArrayList<AppGroup>) activity.groups) {
            if (g.editable) {
                groups.append(g.id).append(';').append(g.title).append(';').append(g.checked).append(';')
                        .append(g.keepApps).append(';');
            }
        }
        LauncherPrefs.setDrawerGroupsEnable(context, groups.toString());
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
