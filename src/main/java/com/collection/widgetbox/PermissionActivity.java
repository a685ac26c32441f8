/*
 * Shows the widget permission screen. Its floating-window, notification and back images each get a
 * PermissionClickListener built with this activity and their own code: 0, 1 and 2 in that order.
 */
package com.collection.widgetbox;

import app.widget5.PermissionClickListener;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.t.launcher.cool.R;

public class PermissionActivity extends Activity {
    public static final int DEFAULT_REQUEST_CODE = 0;
    /**
     * Public and assigned only in onCreate, so this field and notificationPermission are null
     * until the activity has been created.
     */
    public ImageView floatingWindowPermission;
    public ImageView notificationPermission;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_permission_activity_main);

        this.floatingWindowPermission = (ImageView) findViewById(R.id.iv_floating_window_permission);
        TextView floatingWindowText = (TextView) findViewById(R.id.tv_floating_window_permission);
        this.floatingWindowPermission.setOnClickListener(new PermissionClickListener(this, 0));

        this.notificationPermission = (ImageView) findViewById(R.id.iv_notification_permission);
        TextView notificationText = (TextView) findViewById(R.id.tv_notification_permission);
        this.notificationPermission.setOnClickListener(new PermissionClickListener(this, 1));

        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new PermissionClickListener(this, 2));

    }
}
