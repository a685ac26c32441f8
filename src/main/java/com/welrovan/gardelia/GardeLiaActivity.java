/*
 * Hosts a two-tab screen that switches between a store fragment and a local fragment inside
 * R.id.control. Both radio buttons report to onCheckedChanged, which either adds the chosen tab's
 * fragment under its tag or hides the other fragment and shows this one; showStoreFragment does
 * the same for the store side. onCreate checks that external storage is mounted, colours the
 * status bar and sizes a spacer to its height. It then starts a store loader and a local video
 * loader on the thread pool, both reporting to loaderCallback, and onDestroy cancels both.
 */
package com.welrovan.gardelia;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.dispatch2.StoreLoadTask;

import app.gallery.ui.ActivityCallback;

import com.bumptech.glide.e_2;
import com.bumptech.glide.f;
import com.welrovan.gardelia.view.CircleRing;
import com.t.launcher.cool.R;

import app.gardelia.ui.LocalVideoFragment;
import app.gardelia.ui.StoreVideoFragment;
import app.click.TaggedHolder;
import app.dialog.DialogActionListener;
import app.gardelia.download.VideoListLoadTask;

public class GardeLiaActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    public RadioButton storeTab;
    public RadioButton localTab;
    public GardeLiaActivity self;
    public final String storeTag = "store";
    public final String localTag = "local";
    public LinearLayout statusBar;
    /**
     * Assigned only when external storage is mounted, so it stays null after the storage error
     * dialog is shown.
     */
    public TaggedHolder loadingDialog;
    public boolean initialized = false;
    public static boolean storageReady;
    public VideoListLoadTask localLoadTask;
    public StoreLoadTask storeLoadTask;

    /**
     * Only the tab that becomes checked acts, so the callback for the tab being unchecked does
     * nothing. The local branch mirrors showStoreFragment: the first visit adds a
     * LocalVideoFragment, hiding the store fragment if present, and later visits hide store and
     * show local. When local exists but store does not, it returns without building a transaction.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        FragmentTransaction transaction;
        int id = buttonView.getId();
        if (id == R.id.tab_store) {
            if (isChecked) {
                showStoreFragment();
            }
        } else if (id == R.id.tab_local) {
            if (isChecked) {
                // Looking up by tag picks up fragments the fragment manager restored after
                // recreation, which the fields would not hold.
                localFragment = (LocalVideoFragment) getSupportFragmentManager().findFragmentByTag(localTag);
                storeFragment = (StoreVideoFragment) getSupportFragmentManager().findFragmentByTag(storeTag);
                if (localFragment == null) {
                    transaction = getSupportFragmentManager().beginTransaction();
                    localFragment = new LocalVideoFragment();
                    Bundle args = new Bundle();
                    args.putString("Tag", localTag);
                    localFragment.setArguments(args);
                    if (storeFragment != null) {
                        transaction.hide(storeFragment);
                    }
                    transaction.add(R.id.control, localFragment, localTag);
                } else {
                    if (storeFragment != null) {
                        transaction = getSupportFragmentManager().beginTransaction()
                                .hide(storeFragment)
                                .show(localFragment);
                    } else {
                        return;
                    }
                }
                // Reached only after one of the two branches built a transaction; plain commit
                // throws if the activity state has already been saved.
                transaction.commit();
            }
        }
    }

    public StoreVideoFragment storeFragment;
    public LocalVideoFragment localFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_wallpaper);

        // When storage is not mounted, a dialog that cannot be cancelled appears and its OK button
        // is the only way out. Otherwise a loading dialog with an animated ring appears. The setup
        // below runs in both cases, so the loaders start even without storage.
        String state = Environment.getExternalStorageState();
        if (!TextUtils.equals(state,
                Environment.MEDIA_MOUNTED)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            AlertDialog errorDialog = builder.setMessage(R.string.external_storage_no_ready)
                    .setPositiveButton(android.R.string.ok, new DialogActionListener(this, 6)).show();
            errorDialog.setCancelable(false);
            errorDialog.setCanceledOnTouchOutside(false);
        } else {
            // The holder keeps the dialog in second and the CircleRing in first, and both casts
            // depend on that layout.
            loadingDialog = new TaggedHolder(this, 11);
            ((Dialog) loadingDialog.second).show();
            ((CircleRing) loadingDialog.first).startAnim();
        }

        self = this;

        statusBar = findViewById(R.id.status_bar);
        // 状态栏透明
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        Window win = getWindow();
        // Clearing translucent status and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets
        // setStatusBarColor paint the bar. The navigation bar stays translucent from the flags set
        // just above.
        win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        win.setStatusBarColor(getResources().getColor(R.color.live_wallpaper_store_bg));

        e_2.showDarkStatusBarIcons(this);

        int statusBarHeight = 0;
        // getIdentifier returns 0 when the platform has no status_bar_height resource, and the
        // spacer height then stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
        layoutParam.height = statusBarHeight;

        storeTab = findViewById(R.id.tab_store);
        localTab = findViewById(R.id.tab_local);
        // Both tabs share this activity as their listener, and onCheckedChanged tells them apart
        // by view id.
        storeTab.setOnCheckedChangeListener(this);
        localTab.setOnCheckedChangeListener(this);

        // The two loaders run in parallel on the shared thread pool and both deliver to
        // loaderCallback.
        storeLoadTask = new StoreLoadTask();
        storeLoadTask.callback = loaderCallback;
        storeLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        localLoadTask = new VideoListLoadTask(1);
        localLoadTask.activity = self;
        localLoadTask.handler = loaderCallback;
        localLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        f.reportEvent(getApplicationContext(), "video_wp_store_show");
    }

    /**
     * The first call adds a StoreVideoFragment tagged "store", hiding the local fragment if it
     * exists. Later calls hide local and show store, and do nothing when local is absent. Only the
     * first add uses commitAllowingStateLoss, which does not throw after the state has been saved.
     */
    public final void showStoreFragment() {
        // 显示在线
        storeFragment = (StoreVideoFragment) getSupportFragmentManager().findFragmentByTag(storeTag);
        localFragment = (LocalVideoFragment) getSupportFragmentManager().findFragmentByTag(localTag);
        if (storeFragment == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            storeFragment = new StoreVideoFragment();
            Bundle args = new Bundle();
            args.putString("Tag", storeTag);
            storeFragment.setArguments(args);
            if (localFragment != null) {
                transaction.hide(localFragment);
            }
            transaction.add(R.id.control, storeFragment, storeTag);
            transaction.commitAllowingStateLoss();
        } else if (localFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(localFragment).show(storeFragment).commit();
        }
    }

    /**
     * Created during construction, so it already exists when onCreate hands it to both loaders.
     */
    public final ActivityCallback loaderCallback = new ActivityCallback(this, 11);

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        // Each task is cancelled with interruption allowed, and a task that was never created is
        // skipped by its null check.
        if (storeLoadTask != null) {
            storeLoadTask.cancel(true);
        }
        if (localLoadTask != null) {
            localLoadTask.cancel(true);
        }
        super.onDestroy();
    }

}
