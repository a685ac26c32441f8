/*
 * Hosts a screen of preference fragments and holds static helpers that send the user to system
 * screens, such as the default-home chooser, app management and data usage. onCreate picks the
 * theme and status-bar styling, chooses a fragment from the "fragment_title" extra (set by
 * startSettingsWithFragment) and commits it under the tag "SETTINGS_FRAGMENT".
 * onPreferenceStartFragment, onActivityResult, onOptionsItemSelected and onBackPressed all find or
 * replace the fragment by that tag in the one container, with nested screens pushed on the back
 * stack. The static helpers catch launch failures and fall back to other intents instead of
 * throwing.
 */
package com.t.launcher.setting.pref;

import app.tasks.DelegatingCallback;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import guide.anim.ActivityLaunchTask;

import com.bumptech.glide.d_2;
import com.bumptech.glide.e_2;
import com.ironsource.mediationsdk.IronSource;
import com.midelor.launcherguide.GuideSetDefaultActivity;
import com.midelor.launcherguide.GuideSetDefaultSelectorActivity;
import com.midelor.launcherguide.HomeReset;
import com.welrovan.HideAppsShowActivity;
import com.t.launcher.cool.R;
import com.welrovan.LauncherConfig;
import com.t.launcher.setting.fragment.DesktopPreFragment;
import com.t.launcher.setting.fragment.DrawerPreFragment;
import com.t.launcher.setting.fragment.GesturePreFragment;
import com.t.launcher.setting.fragment.NotificationPreFragment;
import com.t.launcher.setting.fragment.SettingPreFragment;
import com.t.launcher.setting.fragment.SidebarInLauncherPreFragment;
import com.t.launcher.setting.fragment.MainSettingFragment;
import com.t.launcher.setting.fragment.PreferenceClickHandler2;
import com.welrovan.PreferenceChangeHandler;
import com.t.prime.PrimeActivity;
import com.umeng.analytics.MobclickAgent;

import util.DimenUtils;

import java.util.List;

import launcher.prefs.LauncherPrefs;

import app.data.store.BackStackListener;

public class SettingsActivity extends AppCompatActivity implements PreferenceFragment.OnPreferenceStartFragmentCallback {
    /**
     * Set from the intent extra in onCreate; getStringExtra can turn it to null, which matches
     * none of the known keys and so selects the main fragment.
     */
    public String fragmentTitle = "";
    /**
     * The fragment built in onCreate; it is committed to the container only on a fresh start, not
     * when state is being restored.
     */
    public SettingPreFragment currentFragment = null;
    public final static int DEFAULT_CODE = 0;
    public Toolbar toolbar;
    /**
     * Chosen from LauncherPrefs before the theme is applied, and read again when picking the
     * status-bar colour.
     */
    public boolean isDarkTheme;
    /**
     * Registered in onCreate, before the activity starts, so that AndroidX accepts the
     * registration.
     */
    public ActivityResultLauncher<PickVisualMediaRequest> photoPickerLauncher;

    /**
     * Finds the label of the first HOME activity in packageName, or in fallbackPackage when
     * packageName is empty, and returns null when neither is set or nothing matches. For example,
     * packageName "" with fallback "x" queries "x" at once and marks usedFallback; packageName "a"
     * queries "a" first and goes to "x" only if that lookup failed.
     */
    public static String getDefaultHomeLabel(Context context, String packageName, String fallbackPackage) {
        PackageManager packageManager = null;
        List<ResolveInfo> list;
        boolean usedFallback;
        Intent intent = new Intent("android.intent.action.MAIN", (Uri) null);
        intent.addCategory("android.intent.category.HOME");
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        // An empty packageName leaves the intent unbound, so the fallback becomes the only
        // candidate and usedFallback is set; that stops a second switch later on.
        if (intent.getPackage() == null) {
            if (!TextUtils.isEmpty(fallbackPackage)) {
                intent.setPackage(fallbackPackage);
            }
            usedFallback = true;
        } else {
            usedFallback = false;
        }
        if (intent.getPackage() == null) {
            return null;
        }
        try {
            packageManager = context.getPackageManager();
            list = packageManager.queryIntentActivities(intent, 0);
        } catch (Exception ignored) {
            list = null;
        }
        // list is null only when the first lookup threw, so an empty result skips this retry and
        // ends in null. If the fallback was already in use, the retry repeats the same query.
        if (packageManager == null || list == null) {
            // Retry the query with the fallback package
            if (!usedFallback) {
                if (TextUtils.isEmpty(fallbackPackage)) {
                    return null;
                }
                intent.setPackage(fallbackPackage);
            }
            try {
                packageManager = context.getPackageManager();
                list = packageManager.queryIntentActivities(intent, 0);
            } catch (Exception ignored) {
            }
        }
        // Only the first match is used; its label is loaded through the same PackageManager that
        // ran the query.
        if (list != null && list.size() > 0) {
            return list.get(0).activityInfo.loadLabel(packageManager).toString();
        }
        return null;
    }

    /**
     * Compares the label of the resolved default HOME activity with this app's application_name
     * string, so the test goes by label, not by package.
     */
    public static boolean isDefaultLauncher(Context context) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        ResolveInfo resolveActivity = context.getPackageManager().resolveActivity(intent, 0);
        String defaultHomeLabel;
        // When the resolved activity belongs to the "android" package, no default is chosen; the
        // "no default selected" text is then compared, which never equals the app name unless the
        // two strings match.
        if (resolveActivity.activityInfo.packageName.equals("android")) {
            defaultHomeLabel = context.getResources().getString(R.string.more_no_default_selected);
        } else {
            ActivityInfo activityInfo = resolveActivity.activityInfo;
            defaultHomeLabel = getDefaultHomeLabel(context, activityInfo.applicationInfo.packageName, activityInfo.packageName);
        }
        return context.getResources().getString(R.string.application_name).equals(defaultHomeLabel);
    }

    /**
     * Sends the user to a place where the default home app can be picked. The path depends on
     * Build.BRAND, and a guide activity is usually shown over it. Two exact brand strings share
     * the final block. A third, compared in lower case, uses a chain of default-app screens. Every
     * other brand goes through the middle branch. Each branch sets the HomeReset component's
     * enabled state to 1 before launching and to 2 after.
     */
    public static void openDefaultHomeSettings(Activity activity) {
        PackageManager packageManager;
        String brand = Build.BRAND;
        String model = Build.MODEL;
        Intent guideIntent = new Intent(activity, GuideSetDefaultActivity.class);
        Intent selectorIntent = new Intent(activity, GuideSetDefaultSelectorActivity.class);
        if (!brand.equals("Xiaomi") && !brand.equals("Meizu")) {
            if (TextUtils.equals("realme", brand.toLowerCase())) {
                PackageManager packageManager2 = activity.getPackageManager();
                ComponentName componentName = new ComponentName(activity, HomeReset.class);
                packageManager2.setComponentEnabledSetting(componentName, 1, 1);
                // Holds the exception from the last attempt that failed; it stays null when any
                // launch in the chain succeeded, and then the guide is scheduled.
                Exception failure = null;
                // On API 30 and above, two permission-controller default-app screens are tried in
                // turn, then the preferred-settings action, then the home-settings action; each
                // catch goes on to the next.
                if (Build.VERSION.SDK_INT >= 30) {
                    try {
                        Intent permissionIntent = new Intent();
                        permissionIntent.addFlags(268435456);
                        permissionIntent.setPackage("com.android.permissioncontroller");
                        permissionIntent.setComponent(new ComponentName("com.android.permissioncontroller", "com.oplusos.permissioncontroller.defaultapp.activity.DefaultAppListActivity"));
                        activity.startActivity(permissionIntent);
                    } catch (Exception e1) {
                        try {
                            Intent permissionIntent = new Intent();
                            permissionIntent.addFlags(268435456);
                            permissionIntent.setPackage("com.android.permissioncontroller");
                            permissionIntent.setComponent(new ComponentName("com.android.permissioncontroller", "com.oppo.permissioncontroller.defaultapp.activity.DefaultAppDetailActivity"));
                            activity.startActivity(permissionIntent);
                        } catch (Exception e2) {
                            try {
                                Intent settingsIntent = new Intent("com.android.settings.PREFERRED_SETTINGS");
                                settingsIntent.addFlags(268435456);
                                // The preferred-settings action is used when it resolves, and home
                                // settings otherwise. If neither resolves, nothing starts, yet
                                // failure stays null, so the guide is still posted.
                                if (packageManager2.resolveActivity(settingsIntent, 0) == null) {
                                    settingsIntent = new Intent("android.settings.HOME_SETTINGS");
                                    settingsIntent.addFlags(32768);
                                    if (packageManager2.resolveActivity(settingsIntent, 0) != null) {
                                        activity.startActivityForResult(settingsIntent, 2101);
                                    }
                                } else {
                                    activity.startActivityForResult(settingsIntent, 2101);
                                }
                            } catch (Exception e3) {
                                failure = e3;
                            }
                        }
                    }
                    if (failure == null) {
                        try {
                            Handler handler = new Handler();
                            guideIntent.setFlags(268435456);
                            // The guide is posted 400 ms later rather than started at once, so
                            // that it comes up after the settings screen.
                            handler.postDelayed(new ActivityLaunchTask(activity, guideIntent, 0), 400L);
                        } catch (Exception e4) {
                            failure = e4;
                        }
                    }
                } else {
                    // Below API 30 the general settings screen is opened from the application
                    // context, and the guide follows 200 ms later.
                    try {
                        Intent settingsIntent = new Intent("android.settings.SETTINGS");
                        settingsIntent.setFlags(268435456);
                        activity.getApplicationContext().startActivity(settingsIntent);
                        Handler handler = new Handler();
                        guideIntent.setFlags(268435456);
                        handler.postDelayed(new ActivityLaunchTask(activity, guideIntent, 1), 200L);
                    } catch (Exception e5) {
                        failure = e5;
                    }
                }
                // Last resort when the chain failed: the same preferred/home settings lookup is
                // tried again, and if that throws, the plain HOME chooser is started for result
                // 2101.
                if (failure != null) {
                    try {
                        failure.printStackTrace();
                        Intent settingsIntent = new Intent("com.android.settings.PREFERRED_SETTINGS");
                        settingsIntent.addFlags(268435456);
                        if (packageManager2.resolveActivity(settingsIntent, 0) == null) {
                            settingsIntent = new Intent("android.settings.HOME_SETTINGS");
                            settingsIntent.addFlags(32768);
                            if (packageManager2.resolveActivity(settingsIntent, 0) != null) {
                                activity.startActivityForResult(settingsIntent, 2101);
                            }
                        } else {
                            activity.startActivityForResult(settingsIntent, 2101);
                        }
                    } catch (Exception e6) {
                        Intent homeIntent = new Intent("android.intent.action.MAIN");
                        homeIntent.addCategory("android.intent.category.HOME");
                        activity.startActivityForResult(homeIntent, 2101);
                    }
                }
                packageManager2.setComponentEnabledSetting(componentName, 2, 1);
                return;
            } else {
                PackageManager packageManager3 = activity.getPackageManager();
                ComponentName componentName = new ComponentName(activity, HomeReset.class);
                packageManager3.setComponentEnabledSetting(componentName, 1, 1);
                // Only the listed brand strings go to preferred or home settings; all others open
                // the HOME chooser and show the selector guide 200 ms later.
                if (!"HONOR".equals(brand) && !"Huawei".equals(brand) && !"Lenovo".equals(brand) && !"Huawei".equals(brand) && !"HUAWEI".equals(brand)) {
                    Intent homeIntent = new Intent("android.intent.action.MAIN");
                    homeIntent.addCategory("android.intent.category.HOME");
                    try {
                        activity.startActivityForResult(homeIntent, 2101);
                    } catch (Exception ignored) {
                    }
                    new Handler().postDelayed(new ActivityLaunchTask(activity, selectorIntent, 3), 200L);
                } else {
                    try {
                        Intent settingsIntent = new Intent("com.android.settings.PREFERRED_SETTINGS");
                        settingsIntent.addFlags(268435456);
                        if (packageManager3.resolveActivity(settingsIntent, 0) != null) {
                            // For these brands, compared case-insensitively, the settings screen
                            // and the guide start together as one stack, with the guide on top;
                            // the remaining brands in the list open the settings screen alone.
                            if (brand.equalsIgnoreCase("honor") || brand.equalsIgnoreCase("huawei")) {
                                activity.startActivities(new Intent[]{settingsIntent, guideIntent});
                            } else {
                                activity.startActivity(settingsIntent);
                            }
                        } else {
                            Intent homeSettingsIntent = new Intent("android.settings.HOME_SETTINGS");
                            homeSettingsIntent.addFlags(32768);
                            if (packageManager3.resolveActivity(homeSettingsIntent, 0) != null) {
                                if (brand.equalsIgnoreCase("honor") || brand.equalsIgnoreCase("huawei")) {
                                    activity.startActivities(new Intent[]{homeSettingsIntent, guideIntent});
                                } else {
                                    activity.startActivity(homeSettingsIntent);
                                }
                            }
                        }
                    } catch (Exception e7) {
                        // If the settings launch throws, the system ResolverActivity is started
                        // directly, and the selector guide follows after 200 ms.
                        Intent fallbackSelectorIntent = new Intent(activity, GuideSetDefaultSelectorActivity.class);
                        Intent resolverIntent = new Intent();
                        resolverIntent.setAction("android.intent.action.MAIN");
                        resolverIntent.addCategory("android.intent.category.HOME");
                        resolverIntent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
                        try {
                            activity.startActivity(resolverIntent);
                        } catch (Exception ignored) {
                        }
                        new Handler().postDelayed(new ActivityLaunchTask(activity, fallbackSelectorIntent, 2), 200L);
                    }
                }
                packageManager3.setComponentEnabledSetting(componentName, 2, 1);
                return;
            }
        }
        // Shared path for the first two brand strings: HomeReset is set to state 1 and a HOME
        // intent is built that is later bound to a brand-specific settings component.
        ComponentName componentName = new ComponentName(activity, HomeReset.class);
        packageManager = activity.getPackageManager();
        packageManager.setComponentEnabledSetting(componentName, 1, 1);
        Intent homeIntent = new Intent("android.intent.action.MAIN");
        homeIntent.addCategory("android.intent.category.HOME");
        Intent resolverIntent = new Intent();
        resolverIntent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
        try {
            // The intent is pointed at the system resolver only when that component resolves; the
            // brand checks below then overwrite the component anyway.
            if (resolverIntent.resolveActivity(activity.getPackageManager()) != null) {
                homeIntent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
            }
        } catch (Exception ignored) {
        }
        if (TextUtils.equals("Xiaomi", brand)) {
            homeIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.applications.PreferredListSettings"));
        } else if (TextUtils.equals("Meizu", brand)) {
            homeIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$HomeSettingsActivity"));
        }
        homeIntent.addFlags(268435456);
        try {
            if (brand.equals("Xiaomi")) {
                // Both brands start the settings screen with the guide on top of it in one call.
                activity.startActivities(new Intent[]{homeIntent, guideIntent});
            } else {
                activity.startActivities(new Intent[]{homeIntent, guideIntent});
            }
        } catch (Exception e8) {
            // Only the first brand gets a second attempt, with a different settings activity; a
            // failure for the other brand is left as is.
            if (TextUtils.equals("Xiaomi", brand)) {
                homeIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$AdvancedAppsActivity"));
                try {
                    activity.startActivities(new Intent[]{homeIntent, guideIntent});
                } catch (Exception e9) {
                    packageManager.setComponentEnabledSetting(componentName, 2, 1);
                }
            }
        }
        packageManager.setComponentEnabledSetting(componentName, 2, 1);
    }

    /**
     * Marks a preference as premium. Checkbox and dialog preferences get the premium summary and a
     * PreferenceChangeHandler built with code 2. Every other type keeps its summary and gets a
     * PreferenceClickHandler2. In both cases the listener already set is handed to the new
     * handler. A null preference is ignored.
     */
    public static void setupPremiumPreference(Activity activity, Preference preference) {
        if (preference != null) {
            if ((preference instanceof CheckBoxPreference) || (preference instanceof DialogPreference)) {
                preference.setSummary(R.string.pref_premium_summary);
                preference.setOnPreferenceChangeListener(new PreferenceChangeHandler(2, activity, preference.getOnPreferenceChangeListener()));
                return;
            }
            preference.setOnPreferenceClickListener(new PreferenceClickHandler2(activity, preference.getOnPreferenceClickListener()));
        }
    }

    /**
     * Opens this activity with no "fragment_title" extra, so onCreate shows the main fragment; a
     * failed launch is ignored.
     */
    public static void launchSettings(Activity context) {
        Intent settings = new Intent(context, SettingsActivity.class);
        try {
            context.startActivity(settings);
        } catch (Exception ignored) {
        }
    }

    /**
     * The title becomes the "fragment_title" extra that onCreate matches against "Draw",
     * "Desktop", "Sidebar", "gueture" and "counter"; any other value opens the main fragment.
     */
    public static void startSettingsWithFragment(Context context, String settingsShoutcutTitle) {
        Intent launchIntent = new Intent(context, SettingsActivity.class);
        launchIntent.putExtra("fragment_title", settingsShoutcutTitle);
        try {
            context.startActivity(launchIntent);
        } catch (Exception e) {
            // When the first start throws, it is tried once more with a flag added, and a second
            // failure is ignored.
            launchIntent.setFlags(268435456);
            try {
                context.startActivity(launchIntent);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * For the first brand string, the explicit ManageApplicationsActivity is used only if a query
     * finds it, and otherwise the generic manage-all-applications action; other brands always use
     * the generic action. A failed launch is ignored.
     */
    public static void openAppManager(final Context context) {
        Intent intent;
        String brand = Build.BRAND;
        if (TextUtils.equals("Xiaomi", brand)) {
            intent = new Intent();
            ComponentName componentName = new ComponentName("com.android.settings",
                    "com.android.settings.applications.ManageApplicationsActivity");
            intent.setComponent(componentName);
            boolean configFlag = LauncherConfig.configFlag;
            PackageManager packageManager = context.getPackageManager();
            if (packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES).size() <= 0) {
                intent = new Intent("android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS");
            }
        } else {
            intent = new Intent("android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS");
        }

        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Uses a vendor traffic screen only when both the brand matches and the API level is 24 or
     * higher; otherwise it uses the standard data-usage summary activity. A failed launch is
     * ignored.
     */
    public static void openDataUsageSettings(Context context) {
        Intent intent = new Intent();
        intent.setComponent(
                Build.BRAND.equals("Xiaomi")
                        && Build.VERSION.SDK_INT >= 24
                        ? new ComponentName(
                        "com.miui.securitycenter",
                        "com.miui.networkassistant.ui.activity.TrafficSortedActivity"
                )
                        : new ComponentName(
                        "com.android.settings",
                        "com.android.settings.Settings$DataUsageSummaryActivity"
                )
        );
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }

    /**
     * Acts only on RESULT_OK. Code 2 is passed on to the fragment tagged "SETTINGS_FRAGMENT",
     * since fragments from this framework package do not receive it here by themselves. Code 1101
     * opens the hidden-apps screen with code 1001, and code 1102 opens the security and privacy
     * preferences. Other codes do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                Fragment fragment =
                        getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
                return;
            }
            if (requestCode == 1101) {
                // The static destroyed flag is set before the launch, so the hidden-apps screen
                // sees it when it starts.
                HideAppsShowActivity.destroyed = true;
                HideAppsShowActivity.launch(this, 1001);
            } else if (requestCode == 1102) {
                Intent intent = new Intent(this, CommonSecurityAndPrivacyPrefActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Night mode is forced off so the look comes only from the color mode stored in
        // LauncherPrefs.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        if (TextUtils.equals("dark", LauncherPrefs.getColorMode(this))) {
            // The theme must be set before super.onCreate and setContentView, or the views would
            // inflate with the manifest theme.
            setTheme(R.style.SettingsDarkTheme);
            this.isDarkTheme = true;
        } else {
            setTheme(R.style.SettingsTheme);
            this.isDarkTheme = false;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appearence_settings_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.toolbar = toolbar;
        setSupportActionBar(toolbar);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Without immersive mode the status bar takes a solid primary colour; with
        // useThemeStatusBar the dark or light variant follows isDarkTheme.
        if (!LauncherConfig.immersiveStatusBar) {
            window.setStatusBarColor(LauncherConfig.useThemeStatusBar ?
                    getResources().getColor(isDarkTheme ? R.color.theme_color_primary_dark :
                            R.color.theme_color_primary) : getResources().getColor(R.color.theme_color_primary_dark));
        } else {
            window.setStatusBarColor(Color.TRANSPARENT);
            DimenUtils.setFullScreenLayout(window);
            DimenUtils.setStatusBarTransparent(window);
            Window window1 = getWindow();
            ViewGroup decorView = (ViewGroup) findViewById(android.R.id.content);
            window1.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = 0;

            // The status-bar height is read from the system "status_bar_height" dimen; if that
            // resource is missing, the height stays 0 and the offsets below add nothing.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            View childAt = decorView.getChildAt(0);
            if (childAt != null) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) childAt.getLayoutParams();
                // The first content child is pushed down by the status-bar height unless its
                // margin already covers it or it is itself a bar-height view. For example, with a
                // height of 72 px, a child with topMargin 0 and match_parent height ends with
                // topMargin 72.
                if (lp != null && lp.topMargin < statusBarHeight && lp.height != statusBarHeight) {
                    ViewCompat.setFitsSystemWindows(childAt, false);
                    lp.topMargin += statusBarHeight;
                    childAt.setLayoutParams(lp);
                }
            }
            View childAt2 = decorView.getChildAt(0);
            // If index 0 already holds a bar-height view, it is recoloured. Otherwise a new
            // bar-height view is inserted at index 0 to paint behind the transparent status bar.
            // In the 72 px example the shifted child fails this test, so a new view is added.
            if (childAt2 != null && childAt2.getLayoutParams() != null && childAt2.getLayoutParams().height == statusBarHeight) {
                childAt2.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_color_primary));
                // immersiveStatusBar was true on entry to this branch, so the gradient normally
                // replaces the solid colour just set.
                if (LauncherConfig.immersiveStatusBar) {
                    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFFD431FF,
                            getResources().getColor(R.color.colorPrimary)});
                    childAt2.setBackgroundDrawable(gradientDrawable);
                }
            } else {
                View view = new View(this);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                view.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_color_primary));
                if (LauncherConfig.immersiveStatusBar) {
                    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{0xFFD431FF, getResources().getColor(R.color.colorPrimary)
                            });
                    view.setBackgroundDrawable(gradientDrawable);
                }
                decorView.addView(view, 0, layoutParams);
            }

            // The toolbar gets the same left-to-right gradient as the status-bar view so the two
            // blend.
            GradientDrawable drawable = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{0xFFD431FF,
                            getResources().getColor(R.color.colorPrimary)});
            this.toolbar.setBackgroundDrawable(drawable);
        }

        Intent intent = getIntent();
        if (intent != null) {
            this.fragmentTitle = intent.getStringExtra("fragment_title");
        }

        // Only the drawer fragment sets its title here; the other fragments are left with whatever
        // title they or the theme supply.
        if (TextUtils.equals(fragmentTitle, "Draw")) {
            this.currentFragment = new DrawerPreFragment();
            super.setTitle(getResources().getString(R.string.pref_drawer_title));
        } else if (TextUtils.equals(fragmentTitle, "Desktop")) {
            this.currentFragment = new DesktopPreFragment();
        } else if (TextUtils.equals(fragmentTitle, "Sidebar")) {
            this.currentFragment = new SidebarInLauncherPreFragment();
        } else if (TextUtils.equals(fragmentTitle, "gueture")) {
            this.currentFragment = new GesturePreFragment();
        } else if (TextUtils.equals(fragmentTitle, "counter")) {
            this.currentFragment = new NotificationPreFragment();
        } else {
            this.currentFragment = new MainSettingFragment();
            // Only the main-settings path runs this: PrimeActivity opens when the stored flag says
            // so, and otherwise d_2.t0 is given the decor view.
            if (e_2.c0(this, "pref_setting_show_prime_times")) {
                PrimeActivity.launch(this);
            } else {
                d_2.t0(this, "setting", (ViewGroup) this.getWindow().getDecorView());
            }
        }
        FragmentManager fragmentManager = getFragmentManager();
        // On recreation the FragmentManager restores the tagged fragment itself, so committing
        // again would add a duplicate.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().replace(R.id.fragment_container,
                    this.currentFragment, "SETTINGS_FRAGMENT").commit();
        }
        // The back-stack listener is added on each create, including recreations.
        fragmentManager.addOnBackStackChangedListener(new BackStackListener(this, 3));

        e_2.i0(this);
        this.photoPickerLauncher = this.registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new DelegatingCallback(this, 18));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up acts like Back when there is a back stack, when the main fragment is showing, or when
        // the screen was opened for a known fragment key. Otherwise the main fragment replaces the
        // current one without a back-stack entry, and its title goes to the toolbar.
        if (item.getItemId() == android.R.id.home) {
            int fragmentsCounter = getFragmentManager().getBackStackEntryCount();
            if (fragmentsCounter != 0 || getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT") instanceof MainSettingFragment || TextUtils.equals("Draw", this.fragmentTitle) || TextUtils.equals("Desktop", this.fragmentTitle) || TextUtils.equals("gueture", this.fragmentTitle) || TextUtils.equals("counter", this.fragmentTitle) || TextUtils.equals("Sidebar", this.fragmentTitle)) {
                onBackPressed();
            } else {
                MainSettingFragment settingsFragment = new MainSettingFragment();
                // commitAllowingStateLoss lets the swap go through even if it happens after state
                // has been saved.
                getFragmentManager().beginTransaction().replace(R.id.fragment_container, settingsFragment, "SETTINGS_FRAGMENT").commitAllowingStateLoss();
                String title = settingsFragment.getTitle();
                if (this.toolbar != null) {
                    this.toolbar.setTitle(title);
                }
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // MobclickAgent and IronSource are told of each pause here and of each resume in onResume,
        // so their calls stay paired with the lifecycle.
        MobclickAgent.onPause(this);
        IronSource.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        e_2.i(this);
        IronSource.onResume(this);
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getFragmentManager();
        // A nested preference screen is popped first; the activity finishes only when none are
        // left.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragment preferenceFragment, Preference pref) {
        String fragment = pref.getFragment();
        Bundle extras = pref.getExtras();
        int titleRes = pref.getTitleRes();
        CharSequence title = pref.getTitle();
        if (titleRes != 0) {
            extras.putString(":android:show_fragment_title", this.getString(titleRes));
        }
        if (title != null) {
            extras.putString(":android:show_fragment_title", title.toString());
        }
        Fragment instance = Fragment.instantiate(this, fragment, extras);
        FragmentTransaction beginTransaction = this.getFragmentManager().beginTransaction();
        // Reusing the "SETTINGS_FRAGMENT" tag keeps onActivityResult and the Up logic working on
        // the new screen, and the back-stack entry lets Back return to the parent.
        beginTransaction.replace(R.id.fragment_container, instance, "SETTINGS_FRAGMENT");
        beginTransaction.setTransition(4097);
        beginTransaction.addToBackStack((String) null);
        beginTransaction.commit();
        // Returning true tells the PreferenceFragment that the navigation was handled here.
        return true;
    }
}
