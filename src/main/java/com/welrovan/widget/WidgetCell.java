package com.welrovan.widget;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import widgets.PinShortcutTask;

/**
 * One entry of the widget list as a cell: its preview image over its label. applyFromItem binds an
 * entry, refreshPreview draws its preview (the widget's preview image, or the shortcut's icon).
 */
public class WidgetCell extends LinearLayout {
    public final ImageView previewImage;
    public final TextView nameView;
    public PinShortcutTask item;

    public WidgetCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        previewImage = new ImageView(context);
        nameView = new TextView(context);
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        addView(previewImage, new LayoutParams(size, size));
        addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void applyFromItem(PinShortcutTask item, Object previewLoader) {
        this.item = item;
        nameView.setText(item.label);
    }

    public void refreshPreview() {
        if (item == null) {
            return;
        }
        Drawable preview = null;
        if (item.widgetInfo != null && item.widgetInfo.custom) {
            // The launcher's own widgets have no provider's app: their preview is the launcher's.
            preview = item.widgetInfo.previewImage == 0 ? null : getContext().getDrawable(item.widgetInfo.previewImage);
        } else if (item.widgetInfo != null) {
            preview = item.widgetInfo.loadPreviewImage(getContext(), 0);
            if (preview == null) {
                preview = item.widgetInfo.loadIcon(getContext(), 0);
            }
        } else if (item.shortcutInfo != null) {
            LauncherApps launcherApps = getContext().getSystemService(LauncherApps.class);
            preview = launcherApps.getShortcutIconDrawable(item.shortcutInfo, getResources().getDisplayMetrics().densityDpi);
        }
        previewImage.setImageDrawable(preview);
    }
}
