/*
 * Lists themes from the theme config that have a download URL but no local file, and on a tap
 * opens a preview, a download dialog or a store page. bindGrid must run before start. start loads
 * the list, builds an online adapter over onlineThemes, and registers for uninstall and download
 * broadcasts once until release undoes it. refresh reloads into the same list objects, so the
 * existing adapter picks up the change through notifyDataSetChanged. showDownloadDialog is static
 * and is also called from the installed-theme view.
 */
package com.welrovan.lib.theme;

import app.widget.DispatchReceiver;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.theme.ThemeListAdapter;
import app.theme.OptionClickListener;
import app.theme.DismissClickListener;

import com.bumptech.glide.e_2;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.lib.theme.config.ThemeConfigService;
import com.welrovan.theme.store.ThemePreviewActivity;
import com.t.launcher.cool.R;

import model.ThemeInfo;

import constants.ThemeConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeOnlineView extends TabView implements AdapterView.OnItemClickListener {
    public final Context context;
    public GridView gridView;
    public ThemeListAdapter adapter;
    /**
     * True until start has registered the receiver; release sets it again.
     */
    public boolean needsSetup = true;
    /**
     * Source of onlineIndex values; loadThemes never resets it, so indices continue from the
     * previous load.
     */
    public int themeCount = 0;
    public final DispatchReceiver receiver = new DispatchReceiver(this, 3);
    /**
     * The theme whose download dialog was shown last.
     */
    public ThemeInfo pendingTheme;
    public ArrayList onlineThemes;
    public ArrayList notInstalledThemes;
    public static final int NONE = 0;

    public ThemeOnlineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Download passes the URL and target directory to an OptionClickListener; cancel uses a
     * DismissClickListener.
     */
    public static void showDownloadDialog(Activity activity, String apkUrl, String themeDir) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.LibTheme_MD_Dialog);
        builder.setMessage(R.string.download_theme_dialog_message)
                .setPositiveButton(R.string.download, new OptionClickListener(activity, apkUrl, themeDir, 0))
                .setNegativeButton(R.string.cancel, new DismissClickListener(0));

        Drawable bg = builder.getBackground();
        // The corner size is applied only when the background is a MaterialShapeDrawable.
        if (bg instanceof MaterialShapeDrawable) {
            MaterialShapeDrawable shapeDrawable = (MaterialShapeDrawable) bg;
            float cornerSize = activity.getResources().getDimension(R.dimen.round_corner_20);
            shapeDrawable.setCornerSize(cornerSize);
        }
        builder.show();
    }

    public final void loadThemes() {

        ArrayList online = this.onlineThemes;
        if (online != null) {
            // The existing list is cleared rather than replaced, so an adapter already holding it
            // sees the new contents.
            online.clear();
        } else {
            this.onlineThemes = new ArrayList();
        }

        String jsonString = null;
        try {
            jsonString = ThemeConfigService.getConfigJson();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no config JSON the method returns with onlineThemes empty, so the grid shows
        // nothing after refresh.
        if (null == jsonString) return;


        ArrayList notInstalled = this.notInstalledThemes;
        if (notInstalled != null) {
            notInstalled.clear();
        } else {
            this.notInstalledThemes = new ArrayList();
        }

        try {
            JSONObject root = new JSONObject(jsonString);
            JSONArray dataArray = root.optJSONArray("data");
            if (dataArray == null) {
                // getJSONArray throws when neither key exists; the catch below then leaves both
                // lists empty.
                dataArray = root.getJSONArray("themes");
            }

            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject themeJson = dataArray.getJSONObject(i);
                ThemeInfo theme = new ThemeInfo();
                theme.packageName = themeJson.optString("package_name");
                Canvas canvas = ThemeConstants.canvas;
                String lang = Locale.getDefault().getLanguage().toLowerCase();
                String nameKey = lang.equalsIgnoreCase("zh") ? "theme_name_cn" : "theme_name_en";
                theme.name = themeJson.optString(nameKey);
                theme.themePath = KKStoreTabHostActivity.getThemePlayDir();
                theme.previewUrl = themeJson.optString("theme_preview");

                JSONArray previewList = themeJson.optJSONArray("theme_preview_list");
                if (previewList != null) {
                    for (int j = 0; j < previewList.length(); j++) {
                        String url = previewList.getString(j);
                        if (!TextUtils.isEmpty(url)) {
                            theme.previewList.add(url);
                        }
                    }
                }

                int tag = themeJson.optInt("new_hot_tag");
                theme.apkUrl = themeJson.optString("apk_url");
                // Entries without apk_url are never listed, since they cannot be downloaded.
                if (!TextUtils.isEmpty(theme.apkUrl)) {
                    theme.launcherTag = themeJson.optString("launcher_tag");
                    theme.isPrime = themeJson.optInt("prime_tag") > 0;
                    if (TextUtils.equals(theme.launcherTag, "color")) {
                        theme.isPrime = true;
                    }
                    theme.isFileTheme = true;
                    // Entries whose package name is shorter than 19 characters are skipped.
                    if (theme.packageName.length() < 19) continue;
                    String fileName = theme.packageName.substring(19);

                    // The file is looked for in the play dir, then getThemeDir, then
                    // getExternalThemeDir; a theme found in any of them is already installed and
                    // is left out.
                    File localFile = new File(theme.themePath + fileName);
                    boolean exists = localFile.exists();
                    if (!exists) {
                        localFile = new File(KKStoreTabHostActivity.getThemeDir() + fileName);
                        exists = localFile.exists();
                    }
                    if (!exists) {
                        localFile = new File(KKStoreTabHostActivity.getExternalThemeDir() + fileName);
                        if (!localFile.exists() && !localFile.exists()) {
                            theme.onlineIndex = this.themeCount++;
                            this.notInstalledThemes.add(theme);
                        }
                    }
                }
            }

            // The not-installed themes are copied in order into onlineThemes, which the adapter
            // shows.
            Iterator it = this.notInstalledThemes.iterator();
            while (it.hasNext()) {
                ThemeInfo item = (ThemeInfo) it.next();
                this.onlineThemes.add(item);
            }

            Random random = new Random();
            // nextInt(4) returns 0 to 3, so the list is shuffled on about one load in four.
            int shuffleChance = random.nextInt(4);
            if (shuffleChance == 0) {
                Collections.shuffle(this.onlineThemes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindGrid() {
        this.gridView = (GridView) this.findViewById(R.id.grid_view);
        this.gridView.setOnItemClickListener(this);
    }

    /**
     * Unregisters only after start() has run. needsSetup is set again afterwards, so a later
     * start() registers and loads again.
     */
    public final void release() {
        if (!needsSetup) {
            DispatchReceiver registered = this.receiver;
            this.context.unregisterReceiver(registered);
        }
        needsSetup = true;
        ArrayList online = this.onlineThemes;
        if (online != null) {
            online.clear();
        }
    }

    /**
     * Runs once until release(). bindGrid() must be called first so that gridView is set. loadThemes() runs before
     * the adapter is built, so onlineThemes is non-null at that point.
     */
    public final void start() {
        if (needsSetup) {
            loadThemes();
            Object previewPreload = ThemeListAdapter.PREVIEW_NAMES;
            ThemeListAdapter onlineAdapter = new ThemeListAdapter(this.context, this.onlineThemes);
            this.adapter = onlineAdapter;
            onlineAdapter.online = true;
            // The online grid takes its column count from a resource rather than from the layout.
            gridView.setNumColumns(this.context.getResources().getInteger(R.integer.theme_grid_columns_online));
            gridView.setAdapter(this.adapter);
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_uninstalled_theme");
            filter.addAction("action_theme_download");
            // The receiver listens for uninstall and download broadcasts while the view is set up.
            ContextCompat.registerReceiver(this.context, this.receiver, filter, 4);
            needsSetup = false;
        }
    }

    public final void refresh() {
        loadThemes();
        BaseAdapter notifier = this.adapter;
        if (notifier != null) {
            notifier.notifyDataSetChanged();
        }
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        ArrayList onlineList = this.onlineThemes;
        // A position beyond the current list is ignored, which covers a click that arrives after
        // the list was cleared.
        if (onlineList.size() <= position) return;

        ThemeInfo theme = (ThemeInfo) onlineList.get(position);
        Context ctx = this.context;
        // File themes open a preview when dialogShown is set, otherwise the download dialog, and
        // remember the theme as pendingTheme.
        if (theme.isFileTheme) {
            Activity activity = (Activity) ctx;
            if (KKStoreTabHostActivity.dialogShown) {
                ArrayList previewThemes = ThemePreviewActivity.loadedThemes;
                e_2.openThemePreview(ctx, theme);
            } else {
                showDownloadDialog(activity, theme.apkUrl, theme.themePath);
                this.pendingTheme = theme;
            }
            return;
        }

        String packageName = theme.packageName;
        Canvas canvas = ThemeConstants.canvas;
        String marketUrl = "market://details?id=" + packageName;
        Intent marketIntent = new Intent("android.intent.action.VIEW");
        marketIntent.setData(Uri.parse(marketUrl));
        // Tries the Play app with a market URI first; each failing attempt falls through to the
        // next.
        marketIntent.setPackage("com.android.vending");

        try {
            ctx.startActivity(marketIntent);
            return;
        } catch (Exception e) {
        }
        try {
            // The same intent is retried with an extra flag added.
            marketIntent.addFlags(268435456);
            ctx.startActivity(marketIntent);
            return;
        } catch (ActivityNotFoundException e) {
        }
        // Falls back to the web store URL with no target package, so any app that handles the link
        // can open it.
        marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        marketIntent.setPackage((String) null);
        try {
            ctx.startActivity(marketIntent);
            return;
        } catch (Exception e) {
        }
        try {
            marketIntent.addFlags(268435456);
            ctx.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            // A toast is shown only when the last attempt finds no activity.
            Toast.makeText(ctx, ctx.getString(R.string.no_google_play_toast), 0).show();
        }
    }

    public ThemeOnlineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.theme_list_view, this, true);
    }
}
