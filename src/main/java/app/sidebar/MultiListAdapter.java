/*
 * Feeds many different lists from one BaseAdapter: the kind fixed at construction chooses which
 * owner class the source is cast to and which row layout is built. getCount, getItem, getItemId
 * and getView each switch on that same kind and read the owner's public fields directly (lists,
 * arrays, selected index, typeface caches), so the adapter holds no rows of its own and every call
 * sees the owner's current state. Any kind outside 0 to 11 is treated as a CalendarWidgetView in
 * getCount and getView. Most row kinds reuse the recycled view and rebind every child on each
 * call, so each branch resets visibility and checked state rather than relying on earlier values.
 */
package app.sidebar;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.f;
import com.solririo.preferencelib.preferences.PreferenceRowHolder;
import com.solririo.preferencelib.preferences.SummaryListMDPreference;
import com.welrovan.AppInfo;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.ShortcutActivity;
import com.welrovan.ShortcutIntentFactory;
import com.t.launcher.cool.R;
import com.t.launcher.hide.ChoseNotificationAppActivity;
import com.t.launcher.setting.sub.FontListPreference;
import com.t.launcher.setting.sub.IconListPreference;
import com.t.launcher.setting.sub.IconListPreference2;
import com.t.sidebar.SampleListView;
import com.t.slidingmenu.BaseContainer;
import com.t.wallpaper.KKLiveWallpaper;
import com.weather.widget.WeatherIcons;
import com.weather.widget.WeatherInfo;
import com.weather.widget.WidgetWeatherActivity;
import com.dalnorio.lib.calendar.CalendarWidgetView;

import app.data.FontLoader;
import app.sidebar2.SidebarListFragment;
import app.calendar.widget.DayWeatherViewHolder;
import app.calendar.widget.WeatherWidgetView;

import app.calendar.CalendarEvent;
import schedule.CalendarEventHolder;

import java.util.ArrayList;

/** Adapter shared by several lists; {@code kind} selects the data source and the row layout. */
public final class MultiListAdapter extends BaseAdapter {
    /**
     * Values 0 to 11 each have their own case; every method casts source by this value, so a
     * source of the wrong class fails with ClassCastException on the first call.
     */
    public final int kind;
    /**
     * Owner whose fields supply the rows; nothing is copied, so a change to the owner's list shows
     * up on the next adapter call.
     */
    public final Object source;

    /**
     * No check that list matches kind; a mismatch only surfaces when getCount or getView first
     * casts it.
     */
    public MultiListAdapter(final Object list, final int kind) {
        this.kind = kind;
        this.source = list;
    }

    /**
     * Kind is fixed at 7, and a null searchResults is replaced by an empty list so the kind 7
     * branches never dereference null; an empty list simply reports 0 rows.
     */
    public MultiListAdapter(final WidgetWeatherActivity list) {
        this.kind = 7;
        this.source = list;
        if (list.searchResults == null) {
            list.searchResults = new ArrayList<>(1);
        }
    }

    /**
     * Builds a Typeface from the font entry at index through FontLoader.createTypeface and applies
     * it with the style parsed from the same entry's detail. Only valid while source is a
     * FontListPreference; getView kind 4 calls it when no cached typeface can be used.
     */
    public void applyFontToView(final TextView textView, final int index) {
        final FontListPreference fontListPreference = (FontListPreference) this.source;
        final Typeface fontFactory = FontLoader.createTypeface(fontListPreference.getContext(),
                fontListPreference.fonts.get(index).subtitle, fontListPreference.fonts.get(index).detail,
                fontListPreference.fonts.get(index).category, fontListPreference.fonts.get(index).id,
                fontListPreference.fonts.get(index).owner, null);
        // When the loader yields no typeface the TextView keeps the face it already had.
        if (fontFactory == null) {
            return;
        }
        textView.setTypeface(fontFactory, FontLoader.parseStyle(fontListPreference.fonts.get(index).detail));
    }

    @Override
    public final int getCount() {
        // Row count comes from whichever collection the owner exposes for this kind; getItem and
        // getView index the same collection, so the three stay in step.
        switch (this.kind) {
            // Kinds with no case of their own count the calendar widget's events.
            default: {
                return ((CalendarWidgetView) this.source).events.size();
            }
            case 0: {
                return ((SampleListView) this.source).items.size();
            }
            case 1: {
                return ((SummaryListMDPreference) this.source).entries.length;
            }
            case 2: {
                // The app list can still be null before it is filled; reporting 0 rows keeps the
                // list empty instead of failing.
                final ArrayList<AppInfo> apps = (ArrayList<AppInfo>) ((ChoseAppsActivity) this.source).apps;
                if (apps != null) {
                    return apps.size();
                }
                return 0;
            }
            case 3: {
                return ((ShortcutActivity) this.source).shortcuts.size();
            }
            case 4: {
                return ((FontListPreference) this.source).fonts.size();
            }
            case 5: {
                return ((IconListPreference) this.source).entries.length;
            }
            case 6: {
                return ((IconListPreference2) this.source).entries.length;
            }
            case 7: {
                return ((WidgetWeatherActivity) this.source).searchResults.size();
            }
            case 8: {
                return ((SidebarListFragment) this.source).containers.size();
            }
            case 9: {
                final ArrayList<AppInfo> apps = (ArrayList<AppInfo>) ((ChoseNotificationAppActivity) this.source).apps;
                if (apps != null) {
                    return apps.size();
                }
                return 0;
            }
            case 10: {
                // The count comes from the static icon array, so it is the same for every adapter
                // of this kind; getView also reads KKLiveWallpaper.names at the same position, so
                // names needs at least as many entries.
                final int[] icons = KKLiveWallpaper.icons;
                return icons.length;
            }
            case 11: {
                // Always four rows; getView reads dailyItems at position + 1, so rows 0 to 3 show
                // entries 1 to 4 and entry 0 is never shown.
                return 4;
            }
        }
    }

    @Override
    public final Object getItem(final int position) {
        // Returns the owner's element for the row; kind 11 and every calendar kind fall to the
        // default and yield null.
        switch (this.kind) {
            default: {
                return null;
            }
            case 0: {
                return ((SampleListView) this.source).items.get(position);
            }
            case 1: {
                // The item is the boxed position itself, not the entry text.
                return position;
            }
            case 2: {
                // A null app list gives a null item rather than an exception.
                final ArrayList<AppInfo> apps = (ArrayList<AppInfo>) ((ChoseAppsActivity) this.source).apps;
                Object item;
                if (apps != null) {
                    item = apps.get(position);
                } else {
                    item = null;
                }
                return item;
            }
            case 3: {
                return ((ShortcutActivity) this.source).shortcuts.get(position);
            }
            case 4: {
                // The item is the font's subtitle string, the same text getView shows as the row
                // title.
                return ((FontListPreference) this.source).fonts.get(position).subtitle;
            }
            case 5: {
                return ((IconListPreference) this.source).entries[position];
            }
            case 6: {
                return ((IconListPreference2) this.source).entries[position];
            }
            case 7: {
                return ((WidgetWeatherActivity) this.source).searchResults.get(position);
            }
            case 8: {
                return ((SidebarListFragment) this.source).containers.get(position);
            }
            case 9: {
                final ArrayList<AppInfo> apps = (ArrayList<AppInfo>) ((ChoseNotificationAppActivity) this.source).apps;
                Object item;
                if (apps != null) {
                    item = apps.get(position);
                } else {
                    item = null;
                }
                return item;
            }
            case 10: {
                return KKLiveWallpaper.icons[position];
            }
        }
    }

    @Override
    public final long getItemId(final int position) {
        // Kinds 0 to 10 use the position as id; kind 11 and all calendar kinds give every row the
        // id 0.
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                return position;
            default:
                return 0L;
        }
    }

    @Override
    public final View getView(final int position, View view, final ViewGroup viewGroup) {
    	// Binds one row per kind. Kinds 0 and 11 inflate a new layout on every call, kind 8
    	// returns a stored view and ignores the recycled one, and the other kinds inflate only
    	// when no recycled view is passed.
    	switch (this.kind) {
    	// Calendar rows use a holder: the child views are looked up once at inflate time and kept
    	// in the row's tag, and a recycled row reads them back from the tag.
    	default: {
            final CalendarWidgetView calendarWidgetView = (CalendarWidgetView) this.source;
            View inflate;
            CalendarEventHolder tag;
            if (view == null) {
                inflate = LayoutInflater.from((Context) calendarWidgetView.getContext()).inflate(R.layout.lib_widget_ios_calendar_schedule_item, viewGroup, false);
                tag = new CalendarEventHolder();
                tag.root = inflate;
                tag.title = (TextView) inflate.findViewById(R.id.schedule_title);
                tag.duration = (TextView) inflate.findViewById(R.id.schedule_duration);
                tag.color = (ImageView) inflate.findViewById(R.id.schedule_color);
                inflate.setTag((Object) tag);
            }
            else {
                inflate = view;
                tag = (CalendarEventHolder) view.getTag();
            }
            // The layout height is overridden only when itemHeight is non-zero; a 0 keeps the
            // inflated height, and a recycled row keeps the height it was given last.
            final ViewGroup.LayoutParams layoutParams = tag.root.getLayoutParams();
            final int itemHeight = calendarWidgetView.itemHeight;
            if (itemHeight != 0) {
                layoutParams.height = itemHeight;
            }
            tag.root.setLayoutParams(layoutParams);
            // The event is read at the same position that getCount measured through events.size().
            final CalendarEvent calendarEvent = calendarWidgetView.events.get(position);
            final String title = calendarEvent.title;
            tag.title.setText((CharSequence) title);
            tag.title.setTypeface((calendarWidgetView.typeface != null) ? calendarWidgetView.typeface : null);
            final String duration = calendarEvent.duration;
            // A null or empty duration hides the duration view (GONE); otherwise it is made
            // visible again, because a recycled row may have hidden it.
            if (TextUtils.isEmpty((CharSequence) duration)) {
                tag.duration.setVisibility(8);
            }
            else {
                tag.duration.setVisibility(0);
                tag.duration.setText((CharSequence) duration);
            }
            // The event colour is applied as a colour filter on the marker image.
            tag.color.setColorFilter(calendarEvent.color);
            return tag.root;
        }
    	case 0: {
            // A fresh row is inflated on every call. Each item is a BaseContainer view, which can
            // have only one parent, so it is removed from its current parent before being added to
            // the new row. Any failure, for example an item that is not a BaseContainer, returns
            // the empty row.
            final SampleListView sampleListView = (SampleListView) this.source;
            // With a null parent, the layout parameters declared on the row's root are not
            // applied.
            final View row = LayoutInflater.from(sampleListView.context).inflate(R.layout.slidingmenu_list_item, (ViewGroup) null);
            try {
                final BaseContainer baseContainer = (BaseContainer) sampleListView.items.get(position);
                if (baseContainer.getParent() != null) {
                    ((ViewGroup) baseContainer.getParent()).removeView((View) baseContainer);
                }
                ((ViewGroup) row).addView((View) baseContainer);
                return row;
            }
            catch (Exception e) {
                return row;
            }
        }
    	case 1: {
            // Rows come from the preference's own rowLayout and use a holder kept in the tag.
            // centerIcon is applied only when a row is inflated, so changing it later does not
            // affect recycled rows.
            final SummaryListMDPreference listPreference = (SummaryListMDPreference) this.source;
            PreferenceRowHolder holder;
            if (view == null) {
                view = LayoutInflater.from(listPreference.context).inflate(listPreference.rowLayout, viewGroup, false);
                holder = new PreferenceRowHolder();
                holder.title = (TextView) view.findViewById(android.R.id.title);
                holder.summary = (TextView) view.findViewById(android.R.id.summary);
                holder.icon = (ImageView) view.findViewById(android.R.id.icon);
                holder.checkbox = (CheckedTextView) view.findViewById(android.R.id.checkbox);
                if (listPreference.centerIcon) {
                    holder.icon.setScaleType(ImageView.ScaleType.CENTER);
                }
                view.setTag(holder);
            }
            else {
                holder = (PreferenceRowHolder) view.getTag();
            }
            // Title and summary are optional in rowLayout and are null-checked, but the checkbox
            // is set on every call, so any rowLayout must contain android.R.id.checkbox.
            if (holder.title != null) {
                holder.title.setText(listPreference.entries[position]);
            }
            final CharSequence[] summaries = listPreference.summaries;
            // When summaries exist, each summary also becomes the icon's content description;
            // without them, the summary view is set to GONE.
            if (summaries != null && holder.summary != null) {
                holder.summary.setText(summaries[position]);
                holder.icon.setContentDescription(summaries[position]);
            }
            else if (holder.summary != null) {
                holder.summary.setVisibility(8);
            }
            // Only the row whose position equals selectedIndex is checked; with selectedIndex 2,
            // only the third row is checked.
            holder.checkbox.setChecked(position == listPreference.selectedIndex);
            final Drawable[] icons = listPreference.icons;
            if (icons != null && holder.icon != null) {
                holder.icon.setImageDrawable(icons[position]);
            }
            return view;
	    }
    	case 2: {
            // If apps is null the inflated or recycled row is returned without binding.
            final ChoseAppsActivity appsActivity = (ChoseAppsActivity) this.source;
            if (view == null) {
                final LayoutInflater layoutInflater = appsActivity.getLayoutInflater();
                view = layoutInflater.inflate(R.layout.hidden_app_list_item, viewGroup, false);
            }
            final ArrayList<AppInfo> apps = (ArrayList<AppInfo>) appsActivity.apps;
            if (apps != null) {
                final AppInfo appInfo = apps.get(position);
                final ImageView imageView = (ImageView)view.findViewById(R.id.icon);
                final CheckBox checkBox = (CheckBox)view.findViewById(R.id.mark);
                final TextView textView = (TextView)view.findViewById(R.id.appName);
                textView.setText((CharSequence)appInfo.title);
                // A recycled Bitmap cannot be drawn, so a missing or recycled icon falls back to
                // the activity's defaultIcon.
                if (appInfo.iconBitmap != null && !appInfo.iconBitmap.isRecycled()) {
                    imageView.setImageBitmap(appInfo.iconBitmap);
                }
                else {
                    imageView.setImageDrawable(appsActivity.defaultIcon);
                }
                final ComponentName componentName = appInfo.componentName;
                boolean checked;
                // Whether packageSelection is non-null decides the match mode: selectedPackages is
                // matched by package name only, so every component of a selected package shows as
                // checked. Otherwise selectedComponents is matched by exact component, and with
                // neither set the box is unchecked.
                if (appsActivity.packageSelection != null) {
                    checked = appsActivity.selectedPackages.contains((Object)componentName.getPackageName());
                }
                else if (appsActivity.selectedComponents != null) {
                    checked = appsActivity.selectedComponents.contains((Object)componentName);
                }
                else {
                    checked = false;
                }
                checkBox.setChecked(checked);
                // The row's tag carries its AppInfo, so whoever gets the row can recover the app.
                view.setTag((Object)appInfo);
            }
            return view;
        }
    	case 3: {
            // The row shows the shortcut's name and icon resources. The prime marker is always
            // INVISIBLE, which keeps its space in the layout. Any exception is swallowed, leaving
            // the row as it was inflated or recycled.
            final ShortcutActivity shortcutActivity = (ShortcutActivity) this.source;
            if (view == null) {
                view = LayoutInflater.from((Context)shortcutActivity).inflate(R.layout.activity_shortcut_one, (ViewGroup)null);
            }
            try {
                final ShortcutIntentFactory shortcutIntentFactory = (ShortcutIntentFactory) shortcutActivity.shortcuts.get(position);
                ((TextView)view.findViewById(R.id.shortcutText)).setText(shortcutIntentFactory.nameRes);
                ((ImageView)view.findViewById(R.id.shortcutIcon)).setImageResource(shortcutIntentFactory.iconRes);
                ((ImageView)view.findViewById(R.id.list_prime)).setVisibility(View.INVISIBLE);
            }
            catch (Exception e) {}
            return view;
	    }     
    	case 4: {
            // A new row is inflated when there is no recycled view or it is not a CheckedTextView.
            // When the recycled view is a CheckedTextView, both references stay null and the view
            // is returned without rebinding.
            final FontListPreference fontListPreference = (FontListPreference) this.source;
            TextView titleView;
            CheckedTextView checkedTextView;
            if (view == null || !(view instanceof CheckedTextView)) {
                final View row = LayoutInflater.from(fontListPreference.getContext()).inflate(R.layout.font_listview_row, viewGroup, false);
                titleView = (TextView)row.findViewById(R.id.titleId);
                checkedTextView = (CheckedTextView)row.findViewById(R.id.checkboxId);
                view = row;
            }
            else{
                checkedTextView = (CheckedTextView)(titleView = null);
            }
            if (titleView != null) {
                titleView.setText((CharSequence) fontListPreference.fonts.get(position).subtitle);
                boolean checked = false;
                // Without cached typefaces, the face is built from the font entry. Otherwise the
                // cached typeface and style at the same position are used, and any exception
                // there, such as a cache shorter than fonts, falls back to building the face.
                if (fontListPreference.typefaces == null || fontListPreference.typefaces.isEmpty() || fontListPreference.typefaces.size() == 0) {
                	 applyFontToView(titleView, position);
                }
                else {
                    try {
                        titleView.setTypeface(fontListPreference.typefaces.get(position).typeface, fontListPreference.typefaces.get(position).style);
                    }
                    catch (Exception e) {
                        applyFontToView(titleView, position);
                    }
                }
                // The check mark follows selectedIndex; every other row is explicitly unchecked.
                if (fontListPreference.selectedIndex == position) {
                    checked = true;
                }
                checkedTextView.setChecked(checked);
            }
            return view;
        }
    	case 5: {
            // Child views are looked up on every call. If the layout has no titleId, the row is
            // returned unbound.
            final IconListPreference iconListPreference = (IconListPreference) this.source;
            if (view == null) {
                view = LayoutInflater.from(iconListPreference.getContext()).inflate(R.layout.summary_listview_row, viewGroup, false);
            }
            final ImageView iconView = (ImageView)view.findViewById(R.id.iconId);
            final TextView titleView = (TextView)view.findViewById(R.id.titleId);
            final TextView summaryView = (TextView)view.findViewById(R.id.summaryId);
            final RadioButton radioButton = (RadioButton)view.findViewById(R.id.checkboxId);
            final ImageView primeView = (ImageView)view.findViewById(R.id.list_prime);
            if (titleView != null) {
                // A null icons array hides the icon (GONE). Otherwise the entry's drawable becomes
                // the icon background, and a null entry clears it.
                if (iconListPreference.icons == null) {
                    iconView.setVisibility(8);
                }
                else {
                    final Drawable drawable = iconListPreference.icons[position];
                    Drawable backgroundDrawable;
                    if (drawable != null) {
                        backgroundDrawable = drawable;
                    }
                    else {
                        backgroundDrawable = null;
                    }
                    iconView.setBackgroundDrawable(backgroundDrawable);
                }
                titleView.setText(iconListPreference.entries[position]);
                // Summaries are shown again when present, because a recycled row may have hidden
                // them.
                if (iconListPreference.summaries == null) {
                    summaryView.setVisibility(8);
                }
                else {
                    summaryView.setVisibility(View.VISIBLE);
                    summaryView.setText(iconListPreference.summaries[position]);
                }
                // Prime marker states: with hasPrimeEntry false it is GONE; with no flags it is
                // INVISIBLE; it is VISIBLE only for the flag "isPrime" while primeEnabled; with
                // primeEnabled false it is GONE; otherwise INVISIBLE. For example, with prime
                // enabled and flag "free", the marker is INVISIBLE and the column keeps its width.
                if (iconListPreference.hasPrimeEntry) {
                    if (iconListPreference.primeFlags != null) {
                        final CharSequence primeFlag = iconListPreference.primeFlags[position];
                        final boolean primeEnabled = iconListPreference.primeEnabled;
                        if (primeFlag != null && primeFlag.equals("isPrime") && primeEnabled) {
                            primeView.setVisibility(View.VISIBLE);
                        }
                        else if (!primeEnabled) {
                            primeView.setVisibility(View.GONE);
                        }
                        else {
                            primeView.setVisibility(View.INVISIBLE);
                        }
                    }
                    else {
                        primeView.setVisibility(View.INVISIBLE);
                    }
                }
                else {
                    primeView.setVisibility(View.GONE);
                }
                // Only the row at selectedIndex gets its radio button set.
                radioButton.setChecked(iconListPreference.selectedIndex == position);
            }
            return view;
	    }    
	    case 6: {
            // Same binding and prime rules as kind 5, but with the summary_listview_row2 layout
            // and a CheckedTextView as the selection indicator.
            final IconListPreference2 iconListPreference2 = (IconListPreference2) this.source;
            if (view == null) {
                view = LayoutInflater.from(iconListPreference2.getContext()).inflate(R.layout.summary_listview_row2, viewGroup, false);
            }
            final ImageView iconView = (ImageView)view.findViewById(R.id.iconId);
            final TextView titleView = (TextView)view.findViewById(R.id.titleId);
            final TextView summaryView = (TextView)view.findViewById(R.id.summaryId);
            final CheckedTextView checkedTextView = (CheckedTextView)view.findViewById(R.id.checkboxId);
            final ImageView primeView = (ImageView)view.findViewById(R.id.list_prime);
            if (titleView != null) {
                if (iconListPreference2.icons == null) {
                    iconView.setVisibility(8);
                }
                else {
                    final Drawable drawable = iconListPreference2.icons[position];
                    Drawable backgroundDrawable;
                    if (drawable != null) {
                        backgroundDrawable = drawable;
                    }
                    else {
                        backgroundDrawable = null;
                    }
                    iconView.setBackgroundDrawable(backgroundDrawable);
                }
                titleView.setText(iconListPreference2.entries[position]);
                if (iconListPreference2.summaries == null) {
                    summaryView.setVisibility(8);
                }
                else {
                    summaryView.setVisibility(View.VISIBLE);
                    summaryView.setText(iconListPreference2.summaries[position]);
                }
                if (iconListPreference2.hasPrimeEntry) {
                    if (iconListPreference2.primeFlags != null) {
                        final CharSequence primeFlag = iconListPreference2.primeFlags[position];
                        final boolean primeEnabled = iconListPreference2.primeEnabled;
                        if (primeFlag != null && primeFlag.equals("isPrime") && primeEnabled) {
                            primeView.setVisibility(View.VISIBLE);
                        }
                        else if (!primeEnabled) {
                            primeView.setVisibility(View.GONE);
                        }
                        else {
                            primeView.setVisibility(View.INVISIBLE);
                        }
                    }
                    else {
                        primeView.setVisibility(View.INVISIBLE);
                    }
                }
                else {
                    primeView.setVisibility(View.GONE);
                }
                checkedTextView.setChecked(iconListPreference2.selectedIndex == position);
            }
            return view;
	    }
    	case 7: {
            // The label shows city and country joined by a comma with no space, e.g. "Oslo,NO". It
            // carries its WeatherInfo as tag and uses the activity itself as click listener, so
            // the activity must implement View.OnClickListener or the cast throws. Only the label,
            // not the whole row, receives clicks.
            final WidgetWeatherActivity pendingWallpaperList = (WidgetWeatherActivity) this.source;
            if (view == null) {
                view = LayoutInflater.from(pendingWallpaperList).inflate(R.layout.widget_weather_setting_search_listitem, viewGroup, false);
            }
            final WeatherInfo weatherInfo = (WeatherInfo) pendingWallpaperList.searchResults.get(position);
            final TextView locationLabel = (TextView)view.findViewById(R.id.setting_search_label_location);
            locationLabel.setText((CharSequence)(weatherInfo.city + "," + weatherInfo.country));
            locationLabel.setTag((Object)weatherInfo);
            locationLabel.setOnClickListener((View.OnClickListener)pendingWallpaperList);
            return view;
	    }
	    case 8: {
            // Each container is itself the row view and the recycled view is ignored; unlike kind
            // 0, nothing detaches it from an earlier parent.
            return (View) ((SidebarListFragment) this.source).containers.get(position);
	    }
 	    case 9: {
            // Radio list of apps in which one entry, recognised by isSetDefault on its title,
            // stands for the default choice.
            final ChoseNotificationAppActivity notificationAppActivity = (ChoseNotificationAppActivity) this.source;
            if (view == null) {
                final LayoutInflater layoutInflater = notificationAppActivity.getLayoutInflater();
                view = layoutInflater.inflate(R.layout.notification_app_list_item, viewGroup, false);
            }
            final ArrayList<AppInfo> apps = (ArrayList<AppInfo>) notificationAppActivity.apps;
            if (apps != null) {
                final AppInfo appInfo = apps.get(position);
                final ImageView imageView = (ImageView)view.findViewById(R.id.iconNotification);
                final RadioButton radioButton = (RadioButton)view.findViewById(R.id.markNotification);
                final TextView textView = (TextView)view.findViewById(R.id.appNameNotification);
                textView.setText((CharSequence)appInfo.title);
                if (appInfo.iconBitmap != null && !appInfo.iconBitmap.isRecycled()) {
                    imageView.setImageBitmap(appInfo.iconBitmap);
                }
                else {
                    Drawable drawable;
                    // With no bitmap, the default entry shows no icon and any other app shows
                    // defaultIcon.
                    if (notificationAppActivity.isSetDefault(appInfo.title)) {
                        drawable = null;
                    }
                    else {
                        drawable = notificationAppActivity.defaultIcon;
                    }
                    imageView.setImageDrawable(drawable);
                }
                boolean checked = false;
                // The default entry is checked when selected is null or empty. Another app is
                // checked when selectedData is non-null and selected contains that app's
                // componentKey; otherwise it is unchecked.
                if (notificationAppActivity.isSetDefault(appInfo.title)) {
                    checked = (notificationAppActivity.selected == null || notificationAppActivity.selected.isEmpty() || notificationAppActivity.selected.size() == 0);
                }
                else if (notificationAppActivity.selectedData != null) {
                    checked = notificationAppActivity.selected.contains(ChoseNotificationAppActivity.componentKey(appInfo));
                }
                radioButton.setChecked(checked);
                // Each checked row writes its title into selectedKey while it is being bound, so
                // selectedKey is updated only for rows the list actually binds.
                if (radioButton.isChecked()) {
                    notificationAppActivity.selectedKey = (String)appInfo.title;
                }
                view.setTag((Object)appInfo);
            }
            return view;
        }
    	case 10: {
    		// Icon and name come from the two static arrays at the same position; the recycled row
    		// is reused with its sizes from inflate time.
    		final KKLiveWallpaper kkLiveWallpaper = (KKLiveWallpaper) this.source;
            if (view == null) {
                // Sizes are set only at inflate time: a 130 x 105 row and a 90 x 90 icon, each
                // multiplied by f.density. With a factor of 2, the row is 260 x 210 px.
                view = View.inflate((Context)kkLiveWallpaper, R.layout.wallpaper_item, null);
                view.setLayoutParams(new AbsListView.LayoutParams((int)(130.0f * f.density), (int)(105.0f * f.density)));
                final ImageView wallpaperIcon = (ImageView)view.findViewById(R.id.kk_wallpaper_icon);
                wallpaperIcon.setLayoutParams((ViewGroup.LayoutParams)new LinearLayout.LayoutParams((int)(90.0f * f.density), (int)(90.0f * f.density)));
            }
            ((ImageView)view.findViewById(R.id.kk_wallpaper_icon)).setImageResource(KKLiveWallpaper.icons[position]);
            ((TextView)view.findViewById(R.id.kk_wallpaper_name)).setText(KKLiveWallpaper.names[position]);
            return view;
	    }
    	case 11: {
            // A DayWeatherViewHolder is inflated on every call but is used only when no recycled
            // view is passed. The holder used for binding always comes from the row's tag.
            final WeatherWidgetView widgetView = (WeatherWidgetView) this.source;
            final DayWeatherViewHolder newHolder = new DayWeatherViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_weather_forcast, viewGroup, false));
            if (view == null) {
                view = newHolder.itemView;
                view.setTag(newHolder);
            }
            final DayWeatherViewHolder viewHolder = (DayWeatherViewHolder)view.getTag();
            // The day text is cleared first and the colours set before the try block, so a missing
            // or short dailyItems still leaves a coloured row with no stale day.
            viewHolder.dayText.setText("");
            viewHolder.dayText.setTextColor(widgetView.textColor);
            viewHolder.contentText.setTextColor(widgetView.textColor);
            try {
                if (widgetView.dailyItems != null) {
                    // Position + 1 skips entry 0, so dailyItems needs five entries for all four
                    // rows. A shorter list throws inside the try block, and that row stays partly
                    // filled.
                    viewHolder.dayText.setText(widgetView.dailyItems.get(position + 1).day);
                    final int[] icons = WeatherIcons.getIconIds();
                    int iconCode;
                    // An empty icon code selects index 0. Codes above 48 are capped, so "52" draws
                    // icons[48]. A non-numeric code throws NumberFormatException, which is caught.
                    if (!TextUtils.isEmpty((CharSequence)widgetView.dailyItems.get(position + 1).iconCode)) {
                        iconCode = Integer.parseInt(widgetView.dailyItems.get(position + 1).iconCode);
                    }
                    else {
                        iconCode = 0;
                    }
                    viewHolder.weatherIcon.setImageResource(icons[Math.min(48, iconCode)]);
                    // Text is high and low, each followed by a degree sign, with two spaces
                    // between them.
                    viewHolder.contentText.setText((CharSequence)(WidgetWeatherActivity.formatTemperature(widgetView.dailyItems.get(position + 1).high) + "\u00b0  " + WidgetWeatherActivity.formatTemperature(widgetView.dailyItems.get(position + 1).low) + "\u00b0"));
                }
            }
            catch (Exception e) {}
            // Each row takes a quarter of the list's current height, e.g. 100 px in a 400 px list,
            // so the four rows fill it. The height is recomputed on every bind.
            view.getLayoutParams().height = viewGroup.getHeight() / 4;
            return view;
        }
        }
    }
}
