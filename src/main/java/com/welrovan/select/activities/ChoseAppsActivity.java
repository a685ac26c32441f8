/*
 * Reads the intent's extras, builds one row per launcher activity and keeps the ticks in one of
 * two modes: by package name when bound_selected_pkg has content, else by ComponentName. Every tap
 * goes through toggle, which changes the tick set and rebuilds folderApps and selectedApps with
 * collectTicks; save packs those lists into the result intent. Rows come from listAdapter inside
 * frames held by RowAdapter, and letterPositions maps ruler letters to rows.
 */
package com.welrovan.select.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pinyin.PinyinHelper;
import app.sidebar.MultiListAdapter;
import com.app.draggablegridviewpager.AppItemComparator;
import com.midelor.compat.ComponentKey;
import com.t.launcher.cool.R;
import com.welrovan.ActivityResultClickListener;
import com.welrovan.AppInfo;
import com.welrovan.select.view.RulerView;
import launcher.apps.UserHandleWrapper;
import ruler.RulerListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Lets the user tick apps: the installed apps, ticked ones first, with a letter ruler to jump
 * through the list. pickType (the request code, "bound_request_code") says what the ticks are for
 * and how they come back (ActivityResultClickListener): 33 hidden apps (package names), 34-36 a
 * drawer folder, 51 the sidebar's favourite apps, 68-71 app choices kept in the settings; others
 * return the ticked components (51 and a free-style widget's 4001: as ComponentKeys) under "intent_key_apps". The ticks start from "bound_selected_pkg"
 * (package names joined with ';') or "bound_selected_components"; at most "bound_max_count" apps.
 */
public class ChoseAppsActivity extends AppCompatActivity implements RulerListener {
    /**
     * Copied from the bound_request_code extra; 0 when the extra is missing.
     */
    public int pickType;
    /**
     * No limit unless the caller passes bound_max_count.
     */
    public int maxCount = Integer.MAX_VALUE;
    public boolean kidzoneMode;
    /**
     * Non-null puts toggle and collectTicks in package mode; onCreate sets it to null when the
     * extra is missing or empty.
     */
    public String packageSelection;
    /** The ticked packages (when the selection is by package) or components. */
    public ArrayList<String> selectedPackages = new ArrayList<>();
    /**
     * The ticks in component mode, seeded from bound_selected_components.
     */
    public ArrayList<ComponentName> selectedComponents = new ArrayList<>();
    /** What the picker returns: the ticked components, and for type 33 their package names. */
    public ArrayList folderApps = new ArrayList();
    /**
     * Package names of the ticked rows, each once, in row order; save joins them for types 68-71.
     */
    public ArrayList<String> selectedApps = new ArrayList<>();
    /**
     * Row order: position i of the list shows apps.get(i).
     */
    public ArrayList<AppInfo> apps = new ArrayList<>();
    public Drawable defaultIcon;
    /**
     * Ruler letter to the first row filed under it, rebuilt by loadApps.
     */
    public final HashMap<String, Integer> letterPositions = new HashMap<>();
    public RecyclerView recyclerView;
    public MultiListAdapter listAdapter;

    /**
     * The request code goes both to startActivityForResult and into bound_request_code, so the
     * picker's pickType and the caller's result code are the same number.
     */
    public static void startForResult(Activity activity, ArrayList selected, String packages, String title, int requestCode, int maxCount) {
        Intent intent = new Intent(activity, ChoseAppsActivity.class);
        intent.putParcelableArrayListExtra("bound_selected_components", toComponents(selected));
        intent.putExtra("bound_selected_pkg", packages);
        intent.putExtra("bound_activity_title", title);
        intent.putExtra("bound_request_code", requestCode);
        intent.putExtra("bound_max_count", maxCount);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The overloads below all end in the full method; those without packages pass null (component
     * mode) and those without a count pass no limit.
     */
    public static void startForResult(Activity activity, ArrayList selected, String packages, String title, int requestCode) {
        startForResult(activity, selected, packages, title, requestCode, Integer.MAX_VALUE);
    }

    public static void launchForResult(Activity activity, ArrayList selected, String packages, String title, int requestCode) {
        startForResult(activity, selected, packages, title, requestCode, Integer.MAX_VALUE);
    }

    public static void launchForResult(Activity activity, ArrayList selected, String title, int requestCode) {
        startForResult(activity, selected, null, title, requestCode, Integer.MAX_VALUE);
    }

    public static void launchPicker(Activity activity, ArrayList selected, String title, int requestCode) {
        startForResult(activity, selected, null, title, requestCode, Integer.MAX_VALUE);
    }

    public static void launchFolderPicker(Activity activity, ArrayList selected, String packages, String title, int requestCode, int maxCount) {
        startForResult(activity, selected, packages, title, requestCode, maxCount);
    }

    public static void launchPrivatePicker(Activity activity, ArrayList selected, String packages, String title, int requestCode) {
        startForResult(activity, selected, packages, title, requestCode, Integer.MAX_VALUE);
    }

    /** Components of ComponentNames, or of anything that names one by getComponent(). */
    private static ArrayList<ComponentName> toComponents(ArrayList selected) {
        ArrayList<ComponentName> components = new ArrayList<>();
        if (selected != null) {
            for (Object o : selected) {
                if (o instanceof ComponentName) {
                    components.add((ComponentName) o);
                } else if (o != null) {
                    // Other entries are parsed from their toString() in flattened form, so
                    // com.example/.Main becomes package com.example and class com.example.Main;
                    // text that does not parse, and null entries, are dropped.
                    ComponentName c = ComponentName.unflattenFromString(o.toString());
                    if (c != null) {
                        components.add(c);
                    }
                }
            }
        }
        return components;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_apps);
        Intent intent = getIntent();
        pickType = intent.getIntExtra("bound_request_code", 0);
        maxCount = intent.getIntExtra("bound_max_count", Integer.MAX_VALUE);
        kidzoneMode = intent.getBooleanExtra("bound_kidzone", false);
        packageSelection = intent.getStringExtra("bound_selected_pkg");
        // getParcelableArrayListExtra returns null when the caller passed no list.
        ArrayList<ComponentName> components = intent.getParcelableArrayListExtra("bound_selected_components");
        if (components != null) {
            selectedComponents.addAll(components);
        }
        if (!TextUtils.isEmpty(packageSelection)) {
            // "a;;b;" splits into a, an empty string and b (split drops only trailing empties), so
            // the empty middle entry is skipped here.
            for (String p : packageSelection.split(";")) {
                if (!p.isEmpty()) {
                    selectedPackages.add(p);
                }
            }
        } else {
            // An empty string counts as no package list, which puts the picker in component mode.
            packageSelection = null;
        }
        ((TextView) findViewById(R.id.chose_apps_title)).setText(intent.getStringExtra("bound_activity_title"));
        defaultIcon = getPackageManager().getDefaultActivityIcon();
        // collectTicks reads apps, so loadApps must run first or the result lists start empty.
        loadApps();
        collectTicks();

        listAdapter = new MultiListAdapter(this, 2);
        recyclerView = findViewById(R.id.chose_apps_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RowAdapter());
        ((RulerView) findViewById(R.id.chose_apps_ruler)).listener = this;
        findViewById(R.id.chose_apps_ok).setOnClickListener(new ActivityResultClickListener(this, 0));
        findViewById(R.id.chose_apps_cancel).setOnClickListener(new ActivityResultClickListener(this, 1));
    }

    /** The launchable apps, ticked first then by name (AppItemComparator kind 3), and each letter's first row. */
    public void loadApps() {
        PackageManager pm = getPackageManager();
        // One row per launcher activity, so a package with two launcher activities shows two rows,
        // and in package mode ticking one ticks both.
        List<ResolveInfo> infos = pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        apps.clear();
        for (ResolveInfo info : infos) {
            AppInfo app = new AppInfo();
            app.componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            app.title = info.loadLabel(pm).toString();
            app.intent = AppInfo.makeLaunchIntent(app.componentName);
            apps.add(app);
        }
        // Letters are read after the sort so each stored index is a row position in the sorted
        // list.
        Collections.sort(apps, new AppItemComparator(this, 3));
        letterPositions.clear();
        for (int i = 0; i < apps.size(); i++) {
            String letter = PinyinHelper.getInstance().getPinyin(String.valueOf(apps.get(i).title)).toUpperCase();
            // The key is the first character of the title's pinyin, upper-cased; a title whose
            // pinyin is empty is filed under #.
            letter = letter.isEmpty() ? "#" : letter.substring(0, 1);
            // Only the first row of each letter is kept, which is the row the ruler jumps to.
            if (!letterPositions.containsKey(letter)) {
                letterPositions.put(letter, i);
            }
        }
    }

    /** A tap on a row: the row layout's onClick, whose tag is the row's app. */
    public void ItemClick(View row) {
        toggle((AppInfo) row.getTag());
    }

    /** Ticks or unticks the app of a row, within maxCount. */
    public void toggle(AppInfo app) {
        ComponentName component = app.componentName;
        if (packageSelection != null) {
            // remove returns true when the app was ticked, which unticks it; otherwise it is added
            // only below maxCount, so with maxCount 3 and three ticks a tap on a fourth app does
            // nothing.
            if (!selectedPackages.remove(component.getPackageName()) && selectedPackages.size() < maxCount) {
                selectedPackages.add(component.getPackageName());
            }
        } else if (!selectedComponents.remove(component) && selectedComponents.size() < maxCount) {
            selectedComponents.add(component);
        }
        collectTicks();
        // Every row is rebound, since in package mode one tap can change several rows.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /** The result lists from the ticks: the confirm button checks them before it saves (types 34-36, 70). */
    public void collectTicks() {
        // Rebuilt from scratch each time in row order, not tick order; a tick whose app is not in
        // apps adds nothing to either list.
        folderApps.clear();
        selectedApps.clear();
        for (AppInfo app : apps) {
            boolean ticked = packageSelection != null ? selectedPackages.contains(app.componentName.getPackageName())
                    : selectedComponents.contains(app.componentName);
            if (ticked) {
                // The sidebar's favourites (51) and a free-style widget's apps (4001) are kept as
                // ComponentKeys (BaseActivity, FreeStyleWidget.saveAppsAndRefresh take them so).
                folderApps.add(pickType == 51 || pickType == 4001
                        ? new ComponentKey(app.componentName, UserHandleWrapper.of(Process.myUserHandle()))
                        : app.componentName);
                // Several activities can share a package, so each name is added once.
                if (!selectedApps.contains(app.componentName.getPackageName())) {
                    selectedApps.add(app.componentName.getPackageName());
                }
            }
        }
    }

    /** Fills the result lists from the ticks and keeps the settings' own choices (types 68-71). */
    public void save() {
        // Collected again so the result matches the ticks at this moment.
        collectTicks();
        StringBuilder packages = new StringBuilder();
        for (String p : selectedApps) {
            // Every name ends with ';': a and b give "a;b;", and no ticks give an empty string.
            packages.append(p).append(';');
        }
        Intent result = new Intent();
        // Types 68-71 get the joined package string; every other type gets the folderApps list
        // under the same key.
        if (pickType == 69 || pickType == 68 || pickType == 70 || pickType == 71) {
            result.putExtra("intent_key_apps", packages.toString());
        } else {
            result.putParcelableArrayListExtra("intent_key_apps", (ArrayList<? extends Parcelable>) folderApps);
        }
        // Only sets the result; the activity stays open until something finishes it.
        setResult(RESULT_OK, result);
    }

    /** Each row is the list adapter's row (MultiListAdapter kind 2); a tap ticks it. */
    private final class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The holder's view is a plain frame; the real row comes from listAdapter on each bind
            // and lives inside it.
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(frame) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            // The frame's current child is offered for reuse, as list adapters' getView expects.
            View row = listAdapter.getView(position, frame.getChildCount() > 0 ? frame.getChildAt(0) : null, frame);
            // The frame's child is swapped only when listAdapter returned a view other than the
            // one already inside it.
            if (row.getParent() != frame) {
                frame.removeAllViews();
                frame.addView(row);
            }
            AppInfo app = apps.get(position);
            // The listener is replaced on each bind, so it always toggles the app at the position
            // last bound to this frame.
            frame.setOnClickListener(v -> toggle(app));
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }
    }
}
