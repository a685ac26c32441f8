/*
 * Opens a system activity when a widget shortcut is clicked, with type fixing the target. The
 * targets are web page, camera, gallery, music, clock, settings, battery usage, calendar, maps,
 * dialer and contacts, with messaging for any other value. Each branch builds an Intent and passes
 * it, with host.context, to DimenUtils.startActivity.
 */
package app.widget3;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.weather.widget.LiuDigtalClock;

import util.DimenUtils;

public final class ShortcutClickListener implements View.OnClickListener {

    public final int type;
    public final WidgetPreviewView host;

    public ShortcutClickListener(WidgetPreviewView host, int type) {
        this.type = type;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0 -> {
                // Opens a fixed web address with the VIEW action.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.baidu.com"));
                DimenUtils.startActivity(host.context, intent);
            }
            case 1 -> {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                DimenUtils.startActivity(host.context, intent);
            }
            case 2 -> {
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.APP_GALLERY");
                DimenUtils.startActivity(host.context, intent);
            }
            case 3 -> {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(Uri.parse("content://media/external/audio/media"), "audio/*");
                DimenUtils.startActivity(host.context, intent);
            }
            case 4 -> {
                Context context = host.context;
                // The clock intent comes from LiuDigtalClock.getClockIntent and may be null, in
                // which case the click does nothing.
                Intent clockIntent = LiuDigtalClock.getClockIntent(context);
                if (clockIntent != null) {
                    DimenUtils.startActivity(context, clockIntent);
                }
            }
            case 5 -> {
                Intent intent = new Intent("android.settings.SETTINGS");
                DimenUtils.startActivity(host.context, intent);
            }
            case 6 -> {
                Intent intent = new Intent("android.intent.action.POWER_USAGE_SUMMARY");
                DimenUtils.startActivity(host.context, intent);
            }
            case 7 -> {
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.APP_CALENDAR");
                DimenUtils.startActivity(host.context, intent);
            }
            case 8 -> {
                Intent intent = new Intent("android.intent.action.MAIN");
                // MAIN plus the APP_MAPS category opens the default maps app.
                intent.addCategory("android.intent.category.APP_MAPS");
                DimenUtils.startActivity(host.context, intent);
            }
            case 9 -> {
                // DIAL without data opens the dialer with no number filled in.
                Intent intent = new Intent("android.intent.action.DIAL");
                DimenUtils.startActivity(host.context, intent);
            }
            case 10 -> {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("content://contacts/people/"));
                DimenUtils.startActivity(host.context, intent);
            }
            default -> {
                Intent intent = new Intent("android.intent.action.MAIN");
                // Matches by MIME type alone with no data set; this branch covers every type
                // outside 0 to 10.
                intent.setType("vnd.android-dir/mms-sms");
                DimenUtils.startActivity(host.context, intent);
            }
        }
    }
}
