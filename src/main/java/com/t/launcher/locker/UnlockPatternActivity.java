/*
 * Full-screen lock that must be passed by drawing a pattern or, when the preference allows, by
 * fingerprint. launch packs a request code, an icon bitmap and an optional flattened component
 * into the intent. onCreate reads them back: the code becomes mode, which picks the layout, title
 * icon and text, and mode 1103 also records the component to open after unlocking. Pattern results
 * go to an ActionDispatcher, while a fingerprint match reaches the activity through the weak
 * ActivityHolder. onDestroy cancels any scan, drops every helper reference and ends the process.
 */
package com.t.launcher.locker;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Process;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.t.launcher.cool.R;
import com.welrovan.DelayedReceiverTask;
import com.umeng.analytics.MobclickAgent;
import launcher.prefs.LauncherPrefs;

import java.lang.ref.WeakReference;

public class UnlockPatternActivity extends AppCompatActivity {
    /**
     * Request code from the intent, 1100 when absent; only 1101 to 1106 change the title area, and
     * any other value keeps the layout's defaults.
     */
    public int mode;

    /**
     * Read from LauncherPrefs.getChangeUnlockPattern in onCreate, and read again in mode 1103.
     */
    public String lockKey;

    /**
     * Set only in mode 1103; launchTargetApp starts it after a fingerprint match.
     */
    public ComponentName targetComponent;

    public LockPatternView patternView;

    public final DelayedReceiverTask cancelRunnable = new DelayedReceiverTask(this, 19);

    /**
     * Passed to the helper inside a WeakReference, so the helper never strongly references the
     * activity; onDestroy sets it to null.
     */
    public ActivityHolder activityHolder = new ActivityHolder(this);

    /**
     * Stays null when fingerprint unlock is turned off in preferences.
     */
    public FingerprintHelper fingerprintHelper;

    /**
     * Starts this screen with requestCode. A null or empty componentName adds no component
     * extra. For 1103 no result is requested, so the caller gets no onActivityResult for it.
     */
    public static void launch(Context context, Bitmap bitmap, String componentName, int requestCode) {
        Intent intent = new Intent(context, UnlockPatternActivity.class);
        intent.putExtra("extra_requestcode_tag", requestCode);
        Bundle bundle = new Bundle();
        // The bitmap may be null; it is read back only in mode 1104.
        bundle.putParcelable("extra_icon_bitmap", bitmap);
        intent.putExtra("extra_bundle", bundle);
        if (!(componentName == null || componentName.isEmpty())) {
            intent.putExtra("extra_componentname", componentName);
        }
        if (requestCode != 1103) {
            try {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } catch (Exception unused) {
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK; the retry reuses the same request
                // code.
                intent.addFlags(268435456);
                ((Activity) context).startActivityForResult(intent, requestCode);
            }
        } else {
            try {
                // Plain startActivity lets any Context launch mode 1103; if that throws, as a
                // non-activity context does without a new task, the retry adds
                // FLAG_ACTIVITY_NEW_TASK.
                context.startActivity(intent);
            } catch (Exception unused2) {
                intent.addFlags(268435456);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        ComponentName componentName;
        super.onCreate(bundle);
        // The preference defaults to true, so the helper is created unless the user turned
        // fingerprint unlock off.
        if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("pref_common_unlock_by_fingerprint", true)) {
            this.fingerprintHelper = new FingerprintHelper(this);
            this.fingerprintHelper.listener = new WeakReference(this.activityHolder);
        }
        String stringExtra = getIntent().getStringExtra("extra_componentname");
        if (stringExtra != null) {
            // A string without a slash parses to null, which is handled the same as a missing
            // extra.
            componentName = ComponentName.unflattenFromString(stringExtra);
        } else {
            componentName = null;
        }
        // The app-lock layout is used only for mode 1103 with a parsed component outside the
        // app-lock package; for example, mode 1103 with no component extra gets the standard
        // layout.
        setContentView(getIntent().getIntExtra("extra_requestcode_tag", 1100) == 1103 && componentName != null && !TextUtils.equals(componentName.getPackageName(), "com.oreo.launcher.applock") ? R.layout.unlock_pattren_activity_layout_for_app_lock : R.layout.unlock_pattren_activity_layout);
        ImageView imageView = (ImageView) findViewById(R.id.titleIcon);
        TextView textView = (TextView) findViewById(R.id.titleText);
        TextView textView2 = (TextView) findViewById(R.id.messageText);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.title_bg);
        this.mode = getIntent().getIntExtra("extra_requestcode_tag", 1100);
        this.lockKey = LauncherPrefs.getChangeUnlockPattern(this);
        switch (this.mode) {
            case 1101:
                imageView.setImageResource(R.drawable.unlock_hide_apps);
                textView.setText(R.string.hide_apps_show_title);
                textView2.setText(R.string.unlock_draw_pattern);
                break;
            case 1102:
                imageView.setImageResource(R.drawable.setting_security_and_privacy_pattern_title_icon);
                textView.setText(R.string.pref_common_security_and_privacy_title);
                textView2.setText(R.string.unlock_draw_pattern);
                break;
            case 1103:
                // Only a locked external app gets the white status bar; the app-lock package
                // itself keeps the default.
                if (!(componentName == null || TextUtils.equals(componentName.getPackageName(), "com.oreo.launcher.applock"))) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.white));
                    com.bumptech.glide.e_2.showDarkStatusBarIcons(this);
                }
                this.lockKey = LauncherPrefs.getChangeUnlockPattern(this);
                this.targetComponent = ComponentName.unflattenFromString(getIntent().getStringExtra("extra_componentname"));
                PackageManager packageManager = getPackageManager();
                // Any exception, such as the package not being installed, is printed and leaves
                // the title and message at their layout defaults.
                try {
                    if (TextUtils.equals(this.targetComponent.getPackageName(), "com.oreo.launcher.applock")) {
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.app_lock));
                        // The app-lock package shows its own drawable and an empty title instead
                        // of an installed app's icon and label.
                        textView.setText("");
                    } else {
                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.targetComponent.getPackageName(), 0);
                        Drawable applicationIcon = packageManager.getApplicationIcon(applicationInfo);
                        String charSequence = packageManager.getApplicationLabel(applicationInfo).toString();
                        imageView.setImageDrawable(applicationIcon);
                        textView.setText(charSequence);
                    }
                    textView2.setText(R.string.unlock_draw_pattern);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 1104:
                // Mode 1104 shows the bitmap passed to launch under the private folder title.
                imageView.setImageBitmap((Bitmap) getIntent().getBundleExtra("extra_bundle").getParcelable("extra_icon_bitmap"));
                textView.setText(R.string.editmode_private_folder_title);
                textView2.setText(R.string.unlock_draw_pattern);
                break;
            case 1105:
                imageView.setImageResource(R.drawable.guest_mode_on);
                textView.setText(R.string.guest_mode_enter);
                textView.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
                textView2.setText(R.string.unlock_draw_pattern);
                break;
            case 1106:
                imageView.setImageResource(R.drawable.guest_mode_off);
                textView.setText(R.string.guest_mode_exit);
                textView.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                textView2.setText(R.string.unlock_draw_pattern);
                break;
        }
        this.patternView = (LockPatternView) findViewById(R.id.unlockPattern);
        // With saving off, the view keeps no state across activity recreation, so a half-drawn
        // pattern is not restored.
        this.patternView.setSaveEnabled(false);
        this.patternView.setFocusable(false);
        // Pattern results go to ActionDispatcher.
        this.patternView.patternListener = new ActionDispatcher(this, 0);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Real metrics include the system bars, so the 1280 check uses the full physical height.
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        if (displayMetrics.heightPixels > 1280) {
            DisplayMetrics displayMetrics2 = getResources().getDisplayMetrics();
            if (displayMetrics2 != null && displayMetrics2.widthPixels > 0) {
                // On a 1080-pixel-wide screen this pads each side by (int) 75.6 = 75 pixels.
                int i = (int) (((float) displayMetrics2.widthPixels) * 0.07f);
                this.patternView.setPadding(i, i, i, i);
            }
        }
    }

    @Override
    public final void onDestroy() {
        if (this.fingerprintHelper != null) {
            FingerprintHelper fingerprintHelper2 = this.fingerprintHelper;
            // A running scan is cancelled unless state 1 shows it already was, matching the cancel
            // step in FingerprintCallback.
            if (!(fingerprintHelper2.cancellationSignal == null || fingerprintHelper2.state == 1)) {
                fingerprintHelper2.state = 1;
                fingerprintHelper2.cancellationSignal.cancel();
                fingerprintHelper2.cancellationSignal = null;
            }
            fingerprintHelper2.handler = null;
            fingerprintHelper2.callback = null;
            fingerprintHelper2.listener = null;
            fingerprintHelper2.cancellationSignal = null;
            fingerprintHelper2.fingerprintManager = null;
            // Clearing the subscription's references lets it hold nothing from this helper after
            // the screen closes.
            if (fingerprintHelper2.stateSubscription != null) {
                fingerprintHelper2.stateSubscription.host = null;
                fingerprintHelper2.stateSubscription.listener = null;
                fingerprintHelper2.stateSubscription.primary = null;
                fingerprintHelper2.stateSubscription = null;
            }
            this.fingerprintHelper = null;
        }
        this.activityHolder = null;
        super.onDestroy();
        // release runs after super.onDestroy, and the field is set to null so nothing touches the
        // view again.
        this.patternView.release();
        this.patternView = null;
        // Ends the whole process this activity runs in once teardown is done, so nothing else
        // living in that process survives the screen closing.
        Process.killProcess(Process.myPid());
    }

    /**
     * Does nothing without a target or when the target is the app-lock package; a failed start is
     * ignored, so the activity still finishes.
     */
    public final void launchTargetApp() {
        if (this.targetComponent != null && !TextUtils.equals(this.targetComponent.getPackageName(), "com.oreo.launcher.applock")) {
            Intent createLauncherIntent = com.bumptech.glide.d_2.createLauncherIntent(this.targetComponent.getPackageName(), this.targetComponent.getClassName());
            try {
                startActivity(createLauncherIntent);
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Paired with the analytics call in onResume, so each visible period of this screen is
        // opened and closed.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
