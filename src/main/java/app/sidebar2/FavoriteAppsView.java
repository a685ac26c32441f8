/*
 * Shows a sidebar grid of ten tappable slots for favorite apps, and sends each tap either to
 * launching an app or to adding favorites. The constructor inflates the layout, looks up each slot
 * and icon, makes this view the click listener of all ten slots, then calls refresh. refresh
 * clears every icon and tag, binds entries from favorites to at most nine slots through bindIcon,
 * stores each bound slot's AppEntry as its tag and puts the add icon on slot five or slot ten.
 * onClick reads that tag: an AppEntry is launched, while a null tag starts the add flow, through a
 * tip dialog or openAppPicker inside an Activity, or through a broadcast to the launcher package
 * otherwise.
 */
package app.sidebar2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.midelor.compat.ComponentKey;
import com.welrovan.FastBitmapDrawable;
import com.welrovan.IconCache;
import com.welrovan.IconInfo;
import com.welrovan.LauncherConfig;
import com.welrovan.LauncherAppState;
import com.t.launcher.cool.R;
import com.t.launcher.setting.sub.DismissClickListener;
import com.t.slidingmenu.FavoriteAppContainerView;

import app.jalraro.util.EffectUtils;
import app.dialog.DialogActionListener;
import compat.AppEntry;
import app.service.PrefsStore;
import app.launcher.util.ComponentKey2;
import launcher.prefs.LauncherPrefs;
import launcher.apps.UserHandleWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class FavoriteAppsView extends LinearLayout implements View.OnClickListener
{
    /**
     * When true, refresh always shows the second row and binds slots up to the ninth, even with
     * four favorites or fewer; being static, it applies to every instance at its next refresh.
     */
    public static boolean showAllSlots;
    public final View rootView;
    public final Context context;
    /**
     * Sent as the string extra of the add-favorites broadcast when onClick runs outside an
     * Activity.
     */
    public String extraString;
    public final LinearLayout secondRow;
    public final LinearLayout slot1;
    public final LinearLayout slot2;
    public final LinearLayout slot3;
    public final LinearLayout slot4;
    public final LinearLayout slot5;
    public final LinearLayout slot6;
    public final LinearLayout slot7;
    public final LinearLayout slot8;
    public final LinearLayout slot9;
    public final LinearLayout slot10;
    /**
     * Holds AppEntry items in display order; refresh and openAppPicker read it directly, so it
     * must be non-null, and a change shows only after the next refresh.
     */
    public ArrayList favorites;
    public final ImageView icon1;
    public final ImageView icon2;
    public final ImageView icon3;
    public final ImageView icon4;
    public final ImageView icon5;
    public final ImageView icon6;
    public final ImageView icon7;
    public final ImageView icon8;
    public final ImageView icon9;
    public final ImageView icon10;
    /**
     * Built on the first add-icon bind and reused afterwards; if bitmap creation fails it stays
     * null, so the next bind tries again.
     */
    public Bitmap addIconBitmap;
    /**
     * Same lazy caching as addIconBitmap, for the placeholder drawn in slots that have no entry.
     */
    public Bitmap defaultIconBitmap;
    /**
     * Taken from LauncherAppState in the constructor; bindIcon fetches it again if it is null.
     */
    public IconCache iconCache;

    /**
     * Drops the slot's drawable and sets a color filter of color 0, so no earlier image stays
     * visible before the slot is rebound.
     */
    public static void clearIcon(ImageView view_)
    {
        view_.setImageDrawable(null);
        view_.setColorFilter(0);
    }

    /**
     * Rebuilds the grid from favorites and must be called after the list or showAllSlots changes.
     * Every tag is cleared first because onClick treats a null tag as the add button, so every
     * slot left unbound (the add slot and placeholder slots) opens the add flow.
     */
    public final void refresh()
    {
        clearIcon(icon10);
        clearIcon(icon9);
        clearIcon(icon8);
        clearIcon(icon7);
        clearIcon(icon6);
        clearIcon(icon5);
        clearIcon(icon4);
        clearIcon(icon3);
        clearIcon(icon2);
        clearIcon(icon1);
        slot1.setTag(null);
        slot2.setTag(null);
        slot3.setTag(null);
        slot4.setTag(null);
        slot5.setTag(null);
        slot6.setTag(null);
        slot7.setTag(null);
        slot8.setTag(null);
        slot9.setTag(null);
        slot10.setTag(null);
        int favoriteCount = favorites.size();
        int shownCount;
        // Capped at nine because slot ten is kept for the add button. For example, 12 favorites
        // give shownCount = 9. The picker is also limited to nine.
        if (favoriteCount > 9)
            shownCount = 9;
        else
            shownCount = favoriteCount;
        // With few favorites only the first row is shown, the add button taking the fifth slot
        if (shownCount <= 4 && !showAllSlots)
        {
            bindIcon(icon5, null, true);
            secondRow.setVisibility(View.GONE);
        } else
        {
            secondRow.setVisibility(View.VISIBLE);
            bindIcon(icon10, null, true);
        }
        // The k == 9 case has no branch, so linearlayout stays null and slot ten keeps the add
        // icon and its null tag. Example with showAllSlots false and three favorites: k 0 to 2
        // bind apps, k 3 binds the placeholder, and k 4 breaks, which leaves the add icon on slot
        // five.
        for (int k = 0; k < 10; k++)
        {
            android.widget.LinearLayout linearlayout = null;
            ImageView imageview;
            AppEntry appentry;
            // Indexes past the end of the list give null, which bindIcon draws as the placeholder
            // and which leaves the slot's tag null.
            if (k < favorites.size())
                appentry = (AppEntry)favorites.get(k);
            else
                appentry = null;
            // In the compact layout the loop stops before index four, so the add icon just placed
            // on slot five is not overwritten.
            if (shownCount <= 4 && k >= 4 && !showAllSlots)
                break;
            if (k == 0)
            {
                imageview = icon1;
                bindIcon(imageview, appentry, false);
                linearlayout = slot1;
            } else
            if (k == 1)
            {
                imageview = icon2;
                bindIcon(imageview, appentry, false);
                linearlayout = slot2;
            } else
            if (k == 2)
            {
                imageview = icon3;
                bindIcon(imageview, appentry, false);
                linearlayout = slot3;
            } else
            if (k == 3)
            {
                imageview = icon4;
                bindIcon(imageview, appentry, false);
                linearlayout = slot4;
            } else
            if (k == 4)
            {
                imageview = icon5;
                bindIcon(imageview, appentry, false);
                linearlayout = slot5;
            } else
            if (k == 5)
            {
                imageview = icon6;
                bindIcon(imageview, appentry, false);
                linearlayout = slot6;
            } else
            if (k == 6)
            {
                imageview = icon7;
                bindIcon(imageview, appentry, false);
                linearlayout = slot7;
            } else
            if (k == 7)
            {
                imageview = icon8;
                bindIcon(imageview, appentry, false);
                linearlayout = slot8;
            } else
            if (k == 8)
            {
                imageview = icon9;
                bindIcon(imageview, appentry, false);
                linearlayout = slot9;
            }
            // onClick reads this tag; favorites past index eight are never tagged or shown,
            // because no branch matches them.
            if (linearlayout != null)
                linearlayout.setTag(appentry);
        }

    }

    /**
     * Sets one image in one of three ways: flag true draws the add icon, a null entry draws the
     * placeholder, and anything else draws the app's icon. The add and placeholder bitmaps get the
     * grey SRC_IN tint only if sideBarStyle is set when they are first built; later calls reuse
     * the stored bitmap whatever the flag is then. If the resulting bitmap is null, the view is
     * left with no image.
     */
    public final void bindIcon(ImageView view_, AppEntry appentry, boolean flag)
    {
        if (iconCache == null)
            iconCache = LauncherAppState.getInstance(getContext()).iconCache;
        Bitmap bitmap;
        Drawable icon;
        if (flag)
        {
            // The resource is loaded on every call, but it is drawn into a bitmap only while
            // addIconBitmap is null.
            Drawable drawable = getResources().getDrawable(R.drawable.favorite_app_add);
            if (addIconBitmap == null)
            {
                if (FavoriteAppContainerView.sideBarStyle)
                    drawable.setColorFilter(new PorterDuffColorFilter(0x33888888, PorterDuff.Mode.SRC_IN));
                bitmap = LauncherConfig.createIconBitmap(drawable, context);
                if (bitmap != null)
                    addIconBitmap = bitmap;
                icon = null;
                if (addIconBitmap != null)
                    icon = new FastBitmapDrawable(addIconBitmap);
                view_.setImageDrawable(icon);
                return;
            }
            view_.setImageDrawable(new FastBitmapDrawable(addIconBitmap));
            return;
        }
        if (appentry == null)
        {
            Drawable placeholder = getResources().getDrawable(R.drawable.favorite_app_default);
            if (defaultIconBitmap == null)
            {
                if (FavoriteAppContainerView.sideBarStyle)
                    placeholder.setColorFilter(new PorterDuffColorFilter(0x33888888, PorterDuff.Mode.SRC_IN));
                bitmap = LauncherConfig.createIconBitmap(placeholder, context);
                if (bitmap != null)
                    defaultIconBitmap = bitmap;
                icon = null;
                if (defaultIconBitmap != null)
                    icon = new FastBitmapDrawable(defaultIconBitmap);
                view_.setImageDrawable(icon);
                return;
            }
            view_.setImageDrawable(new FastBitmapDrawable(defaultIconBitmap));
            return;
        }
        // Looks up the cached icon by component name first. If there is no component or no cached
        // bitmap, it loads the entry's icon at the cache's density.
        ComponentName componentname = appentry.getComponentName();
        bitmap = null;
        if (componentname != null)
        {
            // Copy the cached icons by component while holding the cache lock
            HashMap map;
            // The loop holds the lock on the map that getEntryCache returns, which excludes other
            // code synchronizing on that same map; the whole cache is copied on each call, so the
            // cost grows with the cache size.
            synchronized (iconCache.getEntryCache())
            {
                map = new HashMap();
                for (ComponentKey2 key : (Set<ComponentKey2>)iconCache.getEntryCache().keySet())
                {
                    IconInfo entry = (IconInfo)iconCache.getEntryCache().get(key);
                    if (entry != null)
                        map.put(key.componentName, entry.icon);
                }
            }
            bitmap = (Bitmap)map.get(componentname);
        }
        if (bitmap == null)
            bitmap = LauncherConfig.createIconBitmap(appentry.loadIcon(iconCache.getIconDpi()), context);
        // Every app icon, whether cached or freshly loaded, goes through decorateIconBitmap before
        // display; the add and placeholder icons do not.
        Bitmap decorated = LauncherConfig.decorateIconBitmap(-1, context, bitmap);
        icon = null;
        if (decorated != null)
            icon = new FastBitmapDrawable(decorated);
        view_.setImageDrawable(icon);
    }

    /**
     * Opens the app picker preloaded with the current favorites as component-and-user keys, along
     * with the hidden-apps string from LauncherPrefs and the title. The context is cast to
     * Activity, so this must run only when the view was built with an Activity, as in the Activity
     * branch of onClick.
     */
    public final void openAppPicker()
    {
        ArrayList arraylist = new ArrayList();
        for (int i = 0; i < favorites.size(); i++)
        {
            AppEntry appentry = (AppEntry)favorites.get(i);
            // Each favorite must carry a user, because its handle is read here directly.
            arraylist.add(new ComponentKey(appentry.getComponentName(), UserHandleWrapper.of(appentry.getUser().userHandle)));
        }

        Context context_ = context;
        String s = LauncherPrefs.getHiddenApps(context_);
        ChoseAppsActivity.startForResult((Activity)context_, arraylist, s, context_.getString(R.string.sidebar_favorite_app_title), 51, 9);
    }

    /**
     * The tap has three outcomes, chosen by tag and context. A tagged slot launches its app. An
     * untagged slot inside an Activity shows the tip dialog while show_add_favorite_tips is true,
     * and otherwise opens the picker directly. Outside an Activity, the tap launches the launcher
     * package and broadcasts extraString to it. The hide-overlay broadcast at the end follows any
     * of these when the context is not an Activity.
     */
    @Override
    public final void onClick(View view)
    {
        Object obj = view.getTag();
        if ((obj instanceof AppEntry))
        {
            com.bumptech.glide.d_2.launch(context, ((AppEntry)obj).getComponentName());
        } else
        if ((obj = context) instanceof Activity)
        {
            // The tip preference defaults to true, so the dialog keeps appearing until false is
            // stored for that key under this prefs name.
            if (PrefsStore.getInstance(context).getBoolean(PrefsStore.getPrefsName(context), "show_add_favorite_tips", true))
            {
                MaterialAlertDialogBuilder builder = (new MaterialAlertDialogBuilder(context, EffectUtils.getMaterialDialogTheme(context)))
                        .setTitle(R.string.add_favorite_app_title).setMessage(R.string.add_favorite_app_content)
                        .setPositiveButton(R.string.add_favorite_app_positive, new DialogActionListener(this, 3))
                        .setNegativeButton(R.string.add_favorite_app_cancel, new DismissClickListener(1));
                // When the dialog background is a MaterialShapeDrawable, its corners become 16 dp
                // converted to pixels with the system density and truncated; at density 2.75 that
                // gives 44 pixels.
                Drawable drawable = builder.getBackground();
                if ((drawable instanceof MaterialShapeDrawable))
                    ((MaterialShapeDrawable)drawable).setCornerSize((int)(16F * Resources.getSystem().getDisplayMetrics().density));
                builder.show();
            } else
            {
                openAppPicker();
            }
        } else
        {
            // Brings up the launcher package and then sends it the add request carrying
            // extraString; setPackage limits the broadcast to that package.
            com.bumptech.glide.d_2.launchPackage(context, "com.t.launcher.cool");
            Intent intent = new Intent("com.t.launcher.ACTION_TOUCHER_ADD_FAVORITE_APPS");
            intent.putExtra("extra_toucher_add_favorite_apps_strings", extraString);
            intent.setPackage("com.t.launcher.cool");
            ((Context) (obj)).sendBroadcast(intent);
        }
        // Outside an Activity (the sidebar everywhere) the panel closes over what was opened.
        if (!(context instanceof Activity))
            context.sendBroadcast(new Intent("com.t.launcher.toucher.ACTION_HIDE_OVERLAY").setPackage("com.t.launcher.cool"));
    }

    /**
     * favorites must be non-null, because refresh runs at the end and calls size on it. Context,
     * list and string are stored before inflation, and every slot and icon is looked up before
     * refresh uses them.
     */
    public FavoriteAppsView(Context context_, ArrayList arraylist, String s)
    {
        super(context_);
        LayoutInflater layoutinflater;
        context = context_;
        favorites = arraylist;
        extraString = s;
        layoutinflater = (LayoutInflater)context_.getSystemService("layout_inflater");
        rootView = layoutinflater.inflate(R.layout.siding_bar_favoriteapps_childview_first, this);
        secondRow = (LinearLayout)rootView.findViewById(R.id.favorite_app_second_row);
        slot1 = (LinearLayout)rootView.findViewById(R.id.favorite_app_layout1);
        slot2 = (LinearLayout)rootView.findViewById(R.id.favorite_app_layout2);
        slot3 = (LinearLayout)rootView.findViewById(R.id.favorite_app_layout3);
        slot4 = (LinearLayout)rootView.findViewById(R.id.favorite_app_layout4);
        slot5 = (LinearLayout)rootView.findViewById(R.id.favorite_app_layout5);
        slot6 = (LinearLayout)rootView.findViewById(R.id.favorite_app_layout6);
        slot7 = (LinearLayout)rootView.findViewById(R.id.favorite_app_layout7);
        slot8 = (LinearLayout)rootView.findViewById(R.id.favorite_app_layout8);
        slot9 = (LinearLayout)rootView.findViewById(R.id.favorite_app_layout9);
        slot10 = (LinearLayout)rootView.findViewById(R.id.favorite_app_layout10);
        icon1 = (ImageView)rootView.findViewById(R.id.favorite_app_img1);
        icon2 = (ImageView)rootView.findViewById(R.id.favorite_app_img2);
        icon3 = (ImageView)rootView.findViewById(R.id.favorite_app_img3);
        icon4 = (ImageView)rootView.findViewById(R.id.favorite_app_img4);
        icon5 = (ImageView)rootView.findViewById(R.id.favorite_app_img5);
        icon6 = (ImageView)rootView.findViewById(R.id.favorite_app_img6);
        icon7 = (ImageView)rootView.findViewById(R.id.favorite_app_img7);
        icon8 = (ImageView)rootView.findViewById(R.id.favorite_app_img8);
        icon9 = (ImageView)rootView.findViewById(R.id.favorite_app_img9);
        icon10 = (ImageView)rootView.findViewById(R.id.favorite_app_img10);
        slot10.setOnClickListener(this);
        slot9.setOnClickListener(this);
        slot8.setOnClickListener(this);
        slot7.setOnClickListener(this);
        slot6.setOnClickListener(this);
        slot5.setOnClickListener(this);
        slot4.setOnClickListener(this);
        slot3.setOnClickListener(this);
        slot2.setOnClickListener(this);
        slot1.setOnClickListener(this);
        // Set here so the first refresh can bind app icons; bindIcon would otherwise fetch it
        // lazily.
        iconCache = LauncherAppState.getInstance(getContext()).iconCache;
        refresh();
    }
}
