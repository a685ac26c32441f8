package com.welrovan;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.util.ArrayList;

public final class WhatsAppWidgetHostView extends AppWidgetHostView {
    public ArrayList texts;

    public WhatsAppWidgetHostView(Context context) {
        super(context);
    }

    /**
     * Walks depth-first in child order and skips ListView rows. texts must be non-null.
     */
    public final void collectTexts(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof TextView) {
                this.texts.add(((TextView) childAt).getText().toString());
            } else if ((childAt instanceof ViewGroup) && !(childAt instanceof ListView)) {
                collectTexts((ViewGroup) childAt);
            }
        }
    }

    // Reads the leading number of the widget's second text line and broadcasts it.
    @Override // android.appwidget.AppWidgetHostView
    public final void updateAppWidget(RemoteViews remoteViews) {
        super.updateAppWidget(remoteViews);
        this.texts.clear();
        collectTexts(this);
        int parseInt = 0;
        // Only a layout with exactly three texts is read. For example, a second text of "12 new"
        // sends 12; anything else sends 0.
        if (this.texts.size() == 3) {
            String[] split = ((String) this.texts.get(1)).split(" ");
            // Strip the left-to-right and right-to-left marks that can surround the number.
            split[0] = split[0].replace("\u200e", "");
            split[0] = split[0].replace("\u200f", "");
            if (split[0].matches("[0-9]{1,}")) {
                parseInt = Integer.parseInt(split[0]);
            }
        }
        Intent intent = new Intent("whatsapp_updata_action");
        intent.putExtra("whatsapp_updata_extra", parseInt);
        intent.setPackage("com.t.launcher.cool");
        getContext().sendBroadcast(intent);
    }
}
