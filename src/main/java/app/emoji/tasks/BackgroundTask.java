/*
 * Runs one of seven jobs for the object passed in as target, chosen by kind. doInBackground calls
 * a loader that fills fields on target off the main thread. onPostExecute casts the result and
 * passes it to the matching show or apply method, which updates views or launcher state on the
 * main thread. The loaders and display methods share data only through target's fields, so each
 * display step relies on its loader having run first. target must be the class that kind expects,
 * or the first cast throws ClassCastException, and kind 4 needs an InputStream as the first
 * execute argument.
 */
package app.emoji.tasks;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import compat.AppEntry;
import compat.AppsProvider;
import launcher.apps.UserHandleWrapper;

import com.bumptech.glide.d_2;
import com.bumptech.glide.f;
import com.caverock.androidsvg.SVGImageView;
import com.example.emoji2.activitys.EmojiMainActivity;
import com.app.draggablegridviewpager.AppItemComparator;
import com.welrovan.AppInfo;
import com.welrovan.AppsDrawerGroupSelectAppsActivity;
import com.welrovan.Launcher;
import com.welrovan.LauncherPrefs;
import com.welrovan.ModeAdapter;
import com.t.launcher.setting.sub.FontInfo;
import com.t.launcher.setting.sub.FontListPreference;
import com.t.slidingmenu.FavoriteAppContainerView;
import com.t.slidingmenu.RecentAppsContainerView;

import app.data.DrawerKey;
import app.data.FontLoader;
import gallery.grid.EmojiFavoriteGridFragment;
import gallery.grid.EmojiGridFragment;
import gallery.grid.EmojiHistoryGridFragment;
import gallery.grid.EmojiPopularGridFragment;
import gallery.grid.EmojiRecentGridFragment;
import gallery.grid.EmojiStatsGridFragment;
import app.service.PrefsStore;
import app.sidebar2.FavoriteAppsView;
import app.sidebar2.QuickAppsView;
import app.data.store.TaskHolder;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// kind picks the job run for target: 0 emoji config, 1 group apps, 2 launcher prefs,
// 3 fonts, 4 SVG parsing, 5 favorite apps, anything else recent apps.
public final class BackgroundTask extends AsyncTask {
    /**
     * Fixed at construction, so the same value routes both doInBackground and onPostExecute to a
     * matching loader and display pair.
     */
    public final int kind;
    /**
     * Its runtime class depends on kind, and every method casts it again at each use rather than
     * keeping a typed reference.
     */
    public final Object target;

    public BackgroundTask(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] objArr) {
        // The task is raw, so execute() hands in a plain Object[]: only the SVG stream is read
        // from it, element by element; the loaders take no arguments.
        switch (this.kind) {
            case 0:
                return loadEmojiConfig();
            case 1:
                return loadGroupApps();
            case 2:
                return loadLauncherPrefs();
            case 3:
                return loadFonts();
            case 4:
                // For kind 4, objArr[0] must be the InputStream to parse. Calling execute() with
                // no arguments throws ArrayIndexOutOfBoundsException on the background thread.
                return parseSvg((InputStream) objArr[0]);
            case 5:
                return loadFavoriteApps();
            // Every kind outside 0 to 5 lands here, negative values included.
            default:
                return loadRecentApps();
        }
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object result) {
        // The loaders for kinds 0 and 1 always return null, so their casts succeed on null and the
        // display methods receive null.
        switch (this.kind) {
            case 0:
                showEmojiPages((Void) result);
                break;
            case 1:
                showGroupApps((Integer) result);
                break;
            case 2:
                applyLauncherPrefs((LauncherPrefs) result);
                break;
            case 3:
                showFonts((List) result);
                break;
            case 4:
                showSvg((SVG) result);
                break;
            case 5:
                showFavoriteApps((Boolean) result);
                break;
            default:
                showRecentApps((Boolean) result);
                break;
        }
    }

    @Override // android.os.AsyncTask
    public void onPreExecute() {
        // No kind needs setup before doInBackground; every case calls only the base hook.
        switch (this.kind) {
            case 5:
                super.onPreExecute();
                return;
            default:
                super.onPreExecute();
                return;
        }
    }

    /**
     * Runs two stages. The string returned for configUrl is parsed as JSON and its "emoji_cfg"
     * value becomes settings.emojiCfgUrl. The string returned for that value then goes to
     * parseEmojiConfig. It always returns null.
     */
    private Void loadEmojiConfig(Void... voidArr) {
        try {
            Bundle bundle = new Bundle();
            String inputStreamToString = f.httpGet(((EmojiMainActivity)this.target).configUrl, bundle);
            // If the key is missing, optString stores "". If the text is not valid JSON,
            // emojiCfgUrl keeps its previous value and the second stage still runs with it.
            try {
                ((EmojiMainActivity)this.target).settings.emojiCfgUrl = new JSONObject(inputStreamToString).optString("emoji_cfg");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Bundle bundle2 = new Bundle();
            EmojiMainActivity.parseEmojiConfig((EmojiMainActivity)this.target, f.httpGet(((EmojiMainActivity)this.target).settings.emojiCfgUrl, bundle2));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return null;
    }

    /**
     * Builds exactly six fragments in a fixed order, each given its data under the "data" key. The
     * tab indices 0 to 5 below rely on this order and count. The offscreen limit is set to the
     * list size, 6, so every page stays alive while swiping.
     */
    private void showEmojiPages(Void result) {
        super.onPostExecute(result);
        EmojiMainActivity emojiMainActivity = (EmojiMainActivity)this.target;
        // A new list replaces any earlier one, so a repeated run does not append a second set of
        // pages.
        emojiMainActivity.fragments = new ArrayList<>();
        Fragment gridFragment = new EmojiGridFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", emojiMainActivity.gridData);
        gridFragment.setArguments(bundle);
        emojiMainActivity.fragments.add(gridFragment);
        EmojiMainActivity emojiMainActivity2 = (EmojiMainActivity)this.target;
        Fragment historyFragment = new EmojiHistoryGridFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("data", emojiMainActivity2.historyData);
        historyFragment.setArguments(bundle2);
        emojiMainActivity2.fragments.add(historyFragment);
        Fragment statsGridFragment = new EmojiStatsGridFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putSerializable("data", emojiMainActivity2.statsData);
        statsGridFragment.setArguments(bundle3);
        emojiMainActivity2.fragments.add(statsGridFragment);
        Fragment recentGridFragment = new EmojiRecentGridFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putSerializable("data", emojiMainActivity2.recentData);
        recentGridFragment.setArguments(bundle4);
        emojiMainActivity2.fragments.add(recentGridFragment);
        Fragment favoriteGridFragment = new EmojiFavoriteGridFragment();
        Bundle bundle5 = new Bundle();
        bundle5.putSerializable("data", emojiMainActivity2.favoriteData);
        favoriteGridFragment.setArguments(bundle5);
        emojiMainActivity2.fragments.add(favoriteGridFragment);
        Fragment popularGridFragment = new EmojiPopularGridFragment();
        Bundle bundle6 = new Bundle();
        bundle6.putSerializable("data", emojiMainActivity2.popularData);
        popularGridFragment.setArguments(bundle6);
        emojiMainActivity2.fragments.add(popularGridFragment);
        ((EmojiMainActivity)this.target).viewPager.setOffscreenPageLimit(((EmojiMainActivity)this.target).fragments.size());
        ((EmojiMainActivity)this.target).viewPager.setAdapter(new EmojiPagerAdapter((EmojiMainActivity)this.target, ((EmojiMainActivity)this.target).getSupportFragmentManager()));
        ((EmojiMainActivity)this.target).tabLayout.setupWithViewPager(((EmojiMainActivity)this.target).viewPager);
        ((EmojiMainActivity)this.target).tabLayout.getTabAt(0).setCustomView(((EmojiMainActivity)this.target).createTabView(0));
        ((EmojiMainActivity)this.target).tabLayout.getTabAt(1).setCustomView(((EmojiMainActivity)this.target).createTabView(1));
        ((EmojiMainActivity)this.target).tabLayout.getTabAt(2).setCustomView(((EmojiMainActivity)this.target).createTabView(2));
        ((EmojiMainActivity)this.target).tabLayout.getTabAt(3).setCustomView(((EmojiMainActivity)this.target).createTabView(3));
        ((EmojiMainActivity)this.target).tabLayout.getTabAt(4).setCustomView(((EmojiMainActivity)this.target).createTabView(4));
        ((EmojiMainActivity)this.target).tabLayout.getTabAt(5).setCustomView(((EmojiMainActivity)this.target).createTabView(5));
    }

    /**
     * Loads the group's saved components into selectedApps and stores the groups holder in
     * pendingTask. It clones the model's loaded apps into originalApps and narrows that clone with
     * three filters. It then adds back selected apps the filters dropped and sorts the result. It
     * always returns null.
     */
    private Integer loadGroupApps(Integer... numArr) {
        ((AppsDrawerGroupSelectAppsActivity)this.target).selectedApps = (((AppsDrawerGroupSelectAppsActivity)this.target).pendingTask = TaskHolder.getGroupsInstance(((AppsDrawerGroupSelectAppsActivity)this.target))).getGroupComponents(((AppsDrawerGroupSelectAppsActivity)this.target).groupId);
        ((AppsDrawerGroupSelectAppsActivity)this.target).originalApps = (ArrayList<AppInfo>)((ArrayList<AppInfo>)((AppsDrawerGroupSelectAppsActivity)this.target).mModel.loaderInfo.data).clone();
        // The filters receive the clone, not loaderInfo.data itself.
        Launcher.filterApps(((AppsDrawerGroupSelectAppsActivity)this.target), ((AppsDrawerGroupSelectAppsActivity)this.target).originalApps);
        Launcher.filterAppsForDrawer(((AppsDrawerGroupSelectAppsActivity)this.target), ((AppsDrawerGroupSelectAppsActivity)this.target).originalApps);
        Launcher.filterAppsForGroup(((AppsDrawerGroupSelectAppsActivity)this.target), ((AppsDrawerGroupSelectAppsActivity)this.target).originalApps, ((AppsDrawerGroupSelectAppsActivity)this.target).groupId);
        // A second clone is needed because originalApps has already been narrowed. This one still
        // lists every loaded app to check against selectedApps.
        ArrayList<AppInfo> arrayList = (ArrayList<AppInfo>)((ArrayList<AppInfo>)((AppsDrawerGroupSelectAppsActivity)this.target).mModel.loaderInfo.data).clone();
        if (((AppsDrawerGroupSelectAppsActivity)this.target).selectedApps != null && ((AppsDrawerGroupSelectAppsActivity)this.target).selectedApps.size() > 0) {
            // add selected apps that the filters removed, without duplicating any
            for (AppInfo right: arrayList) {
                // Membership is tested by equals on componentName against the stored components.
                if (((AppsDrawerGroupSelectAppsActivity)this.target).selectedApps.contains(right.componentName)) {
                    Iterator<AppInfo> it = ((AppsDrawerGroupSelectAppsActivity)this.target).originalApps.iterator();
                    boolean alreadyAdded = false;
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        } else if (TextUtils.equals("" + it.next().componentName, "" + right.componentName)) {
                            alreadyAdded = true;
                            break;
                        }
                    }
                    if (!alreadyAdded) {
                        ((AppsDrawerGroupSelectAppsActivity)this.target).originalApps.add(right);
                    }
                }
            }
        }
        // Sorting after the additions places re-added apps in order with the rest. The comparator
        // is built from this task and the value 2.
        Collections.sort(((AppsDrawerGroupSelectAppsActivity)this.target).originalApps, new AppItemComparator(this, 2));
        return null;
    }

    /**
     * Does nothing unless both appsAdapter and appList are set. When the adapter already has a
     * list, it is cleared and refilled in place; otherwise a new list is created before all of
     * originalApps is added.
     */
    private void showGroupApps(Integer result) {
        super.onPostExecute(result);
        AppsDrawerGroupSelectAppsActivity activity = (AppsDrawerGroupSelectAppsActivity)this.target;
        ModeAdapter modeAdapter = activity.appsAdapter;
        if (modeAdapter != null && activity.appList != null) {
            ArrayList originalApps = activity.originalApps;
            ArrayList apps = (ArrayList) modeAdapter.data;
            if (apps == null) {
                modeAdapter.data = new ArrayList<>();
            } else {
                apps.clear();
            }
            ((ArrayList) modeAdapter.data).addAll(originalApps);
            activity.appsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads a UTF label and then two ints, in that order, from the app-private file
     * "launcher.preferences". Both ints start at -1. For example, a file holding only the label
     * yields that label with both values still -1.
     */
    private LauncherPrefs loadLauncherPrefs(Void... voidArr) {
        DataInputStream dataInputStream = null;
        LauncherPrefs launcherPrefs = new LauncherPrefs();
        launcherPrefs.primaryValue = -1;
        launcherPrefs.secondaryValue = -1;
        try {
            dataInputStream = new DataInputStream(((Launcher)this.target).openFileInput("launcher.preferences"));
            launcherPrefs.label = dataInputStream.readUTF();
            launcherPrefs.primaryValue = dataInputStream.readInt();
            launcherPrefs.secondaryValue = dataInputStream.readInt();
        } catch (IOException unused) {
            // a missing or short file keeps whatever was read so far
        } finally {
            // Closing happens in finally whether or not reading failed, and close errors are
            // ignored.
            if (dataInputStream != null) {
                try {
                    dataInputStream.close();
                } catch (IOException unused2) {
                }
            }
        }
        return launcherPrefs;
    }

    /**
     * The static field is set before onLauncherPrefsLoaded runs, so the callback reads the new
     * values.
     */
    private void applyLauncherPrefs(LauncherPrefs launcherPrefs) {
        LauncherPrefs launcherPrefs2 = launcherPrefs;
        Launcher.launcherPrefs = launcherPrefs2;
        ((Launcher)this.target).onLauncherPrefsLoaded();
    }

    /**
     * Returns null when parsing fails and logs the message. The stream is closed in finally on
     * both paths, so the caller must not reuse it.
     */
    private SVG parseSvg(InputStream... inputStreamArr) {
        SVG document = null;
        try {
            InputStream inputStream = inputStreamArr[0];
            document = SVG.getFromInputStream(inputStream);
        } catch (SVGParseException e) {
            Log.e("SVGImageView", "Parse error loading URI: " + e.getMessage());
        } finally {
            try {
                inputStreamArr[0].close();
            } catch (IOException unused) {
            }
        }
        return document;
    }

    /**
     * setSVG receives null when parsing failed.
     */
    private void showSvg(SVG svgDocument) {
        SVG svgDocument2 = svgDocument;
        ((SVGImageView)this.target).setSVG(svgDocument2);
    }

    /**
     * With a null or empty fonts list, typefaces is returned unchanged and may be null. Fonts
     * whose typeface comes back null are skipped, so typefaces can be shorter than fonts and its
     * indices may not line up with it.
     */
    private List loadFonts(Integer... numArr) {
        // The list kept on the preference is reused: it is created only if absent and cleared
        // before the refill.
        ArrayList arrayList = ((FontListPreference)this.target).fonts;
        if (arrayList != null && !arrayList.isEmpty()) {
            if (((FontListPreference)this.target).typefaces == null) {
                ((FontListPreference)this.target).typefaces = new ArrayList<FontInfo>();
            }
            ((FontListPreference)this.target).typefaces.clear();
            // New entries are gathered here and appended with one addAll after the loop.
            ArrayList arrayList2 = new ArrayList();
            for (int i = 0; i < ((FontListPreference)this.target).fonts.size(); i = i + 1) {
                // Each DrawerKey supplies subtitle, detail, category, id and owner, with null as
                // the last argument.
                Typeface gPlayFontByName = FontLoader.createTypeface(
                  ((FontListPreference)this.target).getContext(),
                  ((DrawerKey)((FontListPreference)this.target).fonts.get(i)).subtitle,
                  (((DrawerKey)((FontListPreference)this.target).fonts.get(i)).detail),
                  ((DrawerKey)((FontListPreference)this.target).fonts.get(i)).category,
                  ((DrawerKey)((FontListPreference)this.target).fonts.get(i)).id,
                  ((DrawerKey)((FontListPreference)this.target).fonts.get(i)).owner, null);
                if (gPlayFontByName != null) {
                    // The style comes from the same detail string that was passed to
                    // createTypeface.
                    int style = FontLoader.parseStyle(((DrawerKey)((FontListPreference)this.target).fonts.get(i)).detail);
                    FontInfo fontInfo = new FontInfo();
                    fontInfo.typeface = gPlayFontByName;
                    fontInfo.style = style;
                    arrayList2.add(fontInfo);
                }
            }
            ((FontListPreference)this.target).typefaces.addAll(arrayList2);
        }
        return ((FontListPreference)this.target).typefaces;
    }

    /**
     * The adapter is told about the refilled typefaces on the main thread.
     */
    private void showFonts(List<FontInfo> list) {
        BaseAdapter baseAdapter = ((FontListPreference)this.target).adapter;
        if (baseAdapter != null) {
            baseAdapter.notifyDataSetChanged();
        }
        super.onPostExecute(list);
    }

    /**
     * Reads the stored string for "pref_side_bar_favorite_app_pkg" (default "") and builds
     * packageList from it with d_2. For each entry of the list d_2.loadRecentApps returns, if
     * packageListKey does not contain that entry's package name as a substring, the first activity
     * AppsProvider lists for the current user is appended. It always returns true.
     */
    private Boolean loadFavoriteApps(Integer... numArr) {
        ((FavoriteAppContainerView)this.target).packageListKey = PrefsStore.getInstance(((FavoriteAppContainerView)this.target).context).getString(PrefsStore.getPrefsName(((FavoriteAppContainerView)this.target).context), "pref_side_bar_favorite_app_pkg", "");
        ((FavoriteAppContainerView)this.target).packageList = d_2.loadFavoriteApps(((FavoriteAppContainerView)this.target).context, ((FavoriteAppContainerView)this.target).packageListKey);
        ArrayList recentApps = d_2.loadRecentApps(((FavoriteAppContainerView)this.target).context);
        if (f.H(recentApps)) {
            try {
                for (int i = 0; i < recentApps.size(); i++) {
                    // String.contains matches substrings. For example, a key holding
                    // "com.example.app2" also contains "com.example.app", so the latter counts as
                    // already present.
                    if (!((FavoriteAppContainerView)this.target).packageListKey.contains(((AppEntry)recentApps.get(i)).getComponent().getPackageName())) {
                        List activities = AppsProvider.getInstance(((FavoriteAppContainerView)this.target).context).getActivityList(((AppEntry)recentApps.get(i)).getComponent().getPackageName(), UserHandleWrapper.current());
                        if (f.H(activities)) {
                            ((FavoriteAppContainerView)this.target).packageList.add((AppEntry)activities.get(0));
                        }
                    }
                }
            } catch (Exception unused) {
            }
        }
        return Boolean.valueOf(true);
    }

    /**
     * Acts only when the result is true and both packageList and appAdapter exist.
     * updateListHeight gets true above four entries: 5 gives true, 4 gives false. The list and key
     * are then handed to the adapter before refresh.
     */
    private void showFavoriteApps(Boolean result) {
        super.onPostExecute(result);
        if (result.booleanValue()) {
            FavoriteAppContainerView favoriteAppContainerView = (FavoriteAppContainerView)this.target;
            if (favoriteAppContainerView.packageList != null && favoriteAppContainerView.appAdapter != null) {
                favoriteAppContainerView.updateListHeight(favoriteAppContainerView.packageList.size() > 4);
                FavoriteAppsView favoriteAppsView = favoriteAppContainerView.appAdapter;
                ArrayList arrayList = favoriteAppContainerView.packageList;
                String packageListKey = favoriteAppContainerView.packageListKey;
                favoriteAppsView.favorites = arrayList;
                favoriteAppsView.extraString = packageListKey;
                favoriteAppsView.refresh();
            }
        }
    }

    /**
     * Always returns TRUE, so showRecentApps never skips on the flag.
     */
    private Boolean loadRecentApps(Integer... numArr) {
        ((RecentAppsContainerView)this.target).recentApps = d_2.loadRecentApps(((RecentAppsContainerView)this.target).context);
        return Boolean.TRUE;
    }

    /**
     * Refreshes only when the list is non-empty and its first package differs from packageName. It
     * then records that package, so a later run with the same first app leaves the shortcuts
     * alone. A null list throws inside the try, and the exception is printed.
     */
    private void showRecentApps(Boolean result) {
        super.onPostExecute(result);
        if (result.booleanValue()) {
            try {
                if (!((RecentAppsContainerView)this.target).recentApps.isEmpty() && !((AppEntry) ((RecentAppsContainerView)this.target).recentApps.get(0)).getComponent().getPackageName().equals(((RecentAppsContainerView)this.target).packageName)) {
                    QuickAppsView quickAppsView = ((RecentAppsContainerView)this.target).appAdapter;
                    quickAppsView.apps = ((RecentAppsContainerView)this.target).recentApps;
                    quickAppsView.refreshShortcuts();
                    ((RecentAppsContainerView)this.target).packageName = ((AppEntry) ((RecentAppsContainerView)this.target).recentApps.get(0)).getComponent().getPackageName();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
