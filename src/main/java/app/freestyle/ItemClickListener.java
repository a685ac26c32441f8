/*
 * Click handler for one StyleAdapter cell, bound to its position. If the adapter has a select
 * holder, the chosen label is returned as extra_select_position and the picker closes. Otherwise a
 * check on the adapter's items decides the next step. One path opens FreeStyleSettingActivity with
 * that item's bean, but only once the bean's file is found locally. The other opens it with the
 * label as widget_style. Both launches use the adapter's selectedPosition as the appWidgetId and
 * as the request code.
 */
package app.freestyle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lib.request.Request;
import com.midelor.freestyle.FreeStyleSettingActivity;
import com.midelor.freestyle.bean.FreeStyleItemBean;

import java.io.File;
import java.util.ArrayList;

/**
 * Handles click events for each style item in the adapter.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final StyleAdapter adapter;
    public final int position;

    public ItemClickListener(StyleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        SelectStyleHolder selectListener = this.adapter.selectListener;
        ArrayList labels = this.adapter.labels;
        int position = this.position;
        if (selectListener != null) {
            // labels holds Integer style ids and is unboxed here, so position must be within
            // labels.
            int i = (Integer) labels.get(position);
            Intent intent = new Intent();
            intent.putExtra("extra_select_position", i);
            Activity activity = selectListener.activity;
            // -1 is RESULT_OK, which lets the picker's caller read the selected position.
            activity.setResult(-1, intent);
            activity.finish();
        } else if (com.bumptech.glide.f.H(this.adapter.items)) {
            FreeStyleItemBean bean = (FreeStyleItemBean) this.adapter.items.get(position);

            Request.Companion companion = Request.Companion;
            Context context = view.getContext();
            String name = bean.getName();
            String iconUrl = bean.getIcon_url();
            companion.getClass();
            // Only a bean whose file exists locally goes on. When findLocalFile returns null, the
            // click does nothing.
            File file = Request.Companion.findLocalFile(context, name, iconUrl);
            if (file != null) {
                // The bean's background path points at the local file before the bean is handed to
                // the setting screen.
                bean.setBgPath(file.getAbsolutePath());
                Context settingContext = view.getContext();
                // selectedPosition serves as both the appWidgetId extra and the request code.
                int appWidgetId = this.adapter.selectedPosition;
                int iconSize = this.adapter.heightDp;
                FreeStyleItemBean selectedBean = (FreeStyleItemBean) this.adapter.items.get(position);
                Intent intent = new Intent(settingContext, FreeStyleSettingActivity.class);
                intent.putExtra("extra_desktop_icon_size", iconSize);
                intent.putExtra("appWidgetId", appWidgetId);
                intent.putExtra("extra_is_create_setting", true);
                // The bean is added to the bundle from getExtras, and putExtras merges it back so
                // the Parcelable sits alongside the other extras.
                Bundle extras = intent.getExtras();
                extras.putParcelable("freestyle_bean", selectedBean);
                intent.putExtras(extras);
                ((Activity) settingContext).startActivityForResult(intent, appWidgetId);
            }


        } else {
            Context context = view.getContext();
            int appWidgetId = this.adapter.selectedPosition;
            int iconSize = this.adapter.heightDp;
            // On this path the label at the position becomes the widget_style the setting screen
            // opens with.
            int widgetStyle = (Integer) labels.get(position);
            Intent intent = new Intent(context, FreeStyleSettingActivity.class);
            intent.putExtra("widget_style", widgetStyle);
            intent.putExtra("extra_desktop_icon_size", iconSize);
            intent.putExtra("appWidgetId", appWidgetId);
            intent.putExtra("extra_is_create_setting", true);
            ((Activity) context).startActivityForResult(intent, appWidgetId);
        }
    }
}
