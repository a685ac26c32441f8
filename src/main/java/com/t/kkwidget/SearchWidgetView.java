/*
 * Builds a launcher search bar widget whose look is fixed in the constructor from three
 * preferences: background style, tint color and logo index. Styles 3 and 4 show a date panel
 * filled by updateDateText, style 5 shows a logo, mic and box with no background, and any other
 * value shows the standard bar with logo and mic images. For the date styles, onAttachedToWindow
 * posts updateTimeRunnable and registers dateChangeReceiver for date, time and timezone changes,
 * and onDetachedFromWindow undoes both. launchIntent and launchVoiceSearch start activities from
 * the stored context and show a toast when they fail.
 */
package com.t.kkwidget;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.example.search.view.RippleView;
import com.welrovan.FeatureFlags;
import com.welrovan.Launcher;
import com.welrovan.LauncherKKWidgetHostView;
import com.t.launcher.cool.R;
import launcher.prefs.LauncherPrefs;
import app.dialog3.TabBackgroundDrawable;
import app.dispatch.DispatchRunnable;
import app.tasks.CalendarAppOpener;
import app.widget.DispatchReceiver;

import java.util.Calendar;

public final class SearchWidgetView extends LauncherKKWidgetHostView {
    /**
     * Used for launching activities and loading drawables; launchIntent and launchVoiceSearch use
     * it instead of getContext().
     */
    public final Context context;

    /**
     * Read once at construction, so a style change needs a new view; onAttachedToWindow re-reads
     * the preference rather than using this field.
     */
    public final int layoutStyle;
    public final int tintColor;
    public final int searchLogoIds[];
    public final int micLogoIds[];
    /**
     * Indexes both logo arrays; it comes from the default shared preferences key
     * pref_search_bar_logo, default 0, and the standard style treats 6 specially.
     */
    public final int logoIndex;

    public final View voiceButtonContainer;
    public final TextView dayView, yearView;
    /**
     * Created with no Looper argument, so it posts to the Looper of the thread running the
     * constructor.
     */
    public final Handler handler;
    public final DispatchRunnable updateTimeRunnable;

    public final DispatchReceiver dateChangeReceiver = new DispatchReceiver(this, 11);
    /**
     * Set only by a successful registration and cleared on unregistration, so repeated attaches
     * register once and detach unregisters only a registered receiver.
     */
    public boolean receiverRegistered;

    public final ImageView noBgLogo, noBgVoice, noBgBox;

    public SearchWidgetView(final Context context) {
        super(context);

        this.context = context;

        final LayoutInflater inflater = (LayoutInflater)context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.search_bar_layout_widget, this);

        final View.OnLongClickListener noopListener = new NoopLongClickListener();

        final RippleView widgetDate = (RippleView)findViewById(R.id.search_widget_date);

        widgetDate.setOnLongClickListener(noopListener);
        widgetDate.onRippleListener = new CalendarAppOpener(context, false);

        final RippleView widgetShort = (RippleView)findViewById(R.id.search_widget_short);

        widgetShort.setOnLongClickListener(noopListener);
        widgetShort.onRippleListener = new RippleFeedbackListener(this, context, 0);

        final RippleView buttonContainer = (RippleView)findViewById(
                R.id.search_widget_button_container);

        buttonContainer.setOnLongClickListener(noopListener);
        buttonContainer.onRippleListener = new RippleFeedbackListener(this, context, 1);

        voiceButtonContainer = findViewById(R.id.voice_widget_button_container);
        voiceButtonContainer.setOnClickListener(new ButtonClickListener(this, 0));

        handler = new Handler();
        updateTimeRunnable = new DispatchRunnable(this, 16);

        final View searchView = findViewById(R.id.search_widget);
        final View searchGView = findViewById(R.id.search_widget_g_content);
        final View searchNoBgView = findViewById(R.id.search_widget_no_bg_content);
        final View widgetG = findViewById(R.id.search_widget_g);

        dayView = (TextView)findViewById(R.id.day);
        yearView = (TextView)findViewById(R.id.year);

        final ImageView buttonImage = (ImageView)buttonContainer.findViewById(
                R.id.search_widget_button);
        final ImageView voiceImage = (ImageView)voiceButtonContainer.findViewById(
                R.id.voice_widget_button);

        noBgLogo = (ImageView) findViewById(R.id.search_no_bg_logo);
        noBgVoice = (ImageView) findViewById(R.id.search_no_bg_voice);
        noBgBox = (ImageView) findViewById(R.id.search_no_bg_box);

        layoutStyle = LauncherPrefs.getSearchBarBackground(getContext());

        /**
         * Customize theme.
         */
        tintColor = LauncherPrefs.getSearchBarColor(getContext());

        logoIndex = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt("pref_search_bar_logo", 0);

        final TypedArray ta = getResources().obtainTypedArray(R.array.pref_search_logo);
        final int len = ta.length();
        final int[] searchResIds = new int[len];

        for (int i = 0; i < len; i++) {
            // Entries that are not resource references yield 0.
            searchResIds[i] = ta.getResourceId(i, 0);
        }

        // The TypedArray must be recycled after use; its ids are already copied out.
        ta.recycle();
        searchLogoIds = searchResIds;

        final TypedArray ta2 = getResources().obtainTypedArray(R.array.pref_mic_logo);
        final int len2 = ta2.length();
        final int[] micResIds = new int[len2];

        for (int i = 0; i < len2; i++) {
            micResIds[i] = ta2.getResourceId(i, 0);
        }

        ta2.recycle();
        micLogoIds = micResIds;

        /**
         * Reset.
         */
        searchGView.setVisibility(GONE);
        // All three content views start hidden so that exactly one branch below makes its own view
        // visible.
        searchNoBgView.setVisibility(GONE);
        searchView.setVisibility(GONE);

        // One drawable serves both the date panel and the standard bar; style 5 does not use it.
        final TabBackgroundDrawable bgDrawable = new TabBackgroundDrawable(getContext(), layoutStyle, tintColor, logoIndex);

        if (layoutStyle == 3 || layoutStyle == 4) {
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)widgetG.getLayoutParams();

            // Logo indices 2 to 5 give widgetG a fixed 100dp width in the date styles.
            if (logoIndex >= 2 && logoIndex <= 5) {
                layoutParams.width = FeatureFlags.pxFromDp(100, getResources().getDisplayMetrics());
            }

            /* Date widget styles. */
            updateDateText();
            widgetG.setBackgroundDrawable(bgDrawable);
            searchGView.setVisibility(VISIBLE);
        } else if (layoutStyle == 5) {
            /* No background style. */
            if (logoIndex < searchLogoIds.length && logoIndex < micLogoIds.length) {
                // Both arrays are bounds-checked first; an index past either one leaves the three
                // image views without drawables, but the panel is still shown.
                final Drawable searchLogo = ContextCompat.getDrawable(context, searchLogoIds[logoIndex]);
                final Drawable micLogo = ContextCompat.getDrawable(context, micLogoIds[logoIndex]);
                final Drawable boxDrawable;

                // Indices 0, 2 and 4 use the colored box with untinted logos; every other index
                // uses the plain box, and all three drawables are tinted with tintColor.
                if (logoIndex == 0 || logoIndex == 2 || logoIndex == 4) {
                    boxDrawable = ContextCompat.getDrawable(context, R.drawable.search_no_bg_color_box);

                    noBgLogo.setBackgroundDrawable(searchLogo);
                    noBgVoice.setBackgroundDrawable(micLogo);
                    noBgBox.setBackgroundDrawable(boxDrawable);
                } else {
                    boxDrawable = ContextCompat.getDrawable(context, R.drawable.search_no_bg_box);

                    noBgLogo.setBackgroundDrawable(tintDrawable(searchLogo, tintColor));
                    noBgVoice.setBackgroundDrawable(tintDrawable(micLogo, tintColor));
                    noBgBox.setBackgroundDrawable(tintDrawable(boxDrawable, tintColor));
                }
            }

            searchNoBgView.setVisibility(VISIBLE);
        } else {
            /* Common styles. */
            searchView.setVisibility(VISIBLE);
            searchView.setBackgroundDrawable(bgDrawable);

            if (buttonImage != null) {
                // Index 6 uses the small search logo instead of searchLogoIds[6].
                buttonImage.setImageResource(logoIndex == 6 ? R.drawable.search_logo_small : searchLogoIds[logoIndex]);
            }

            if (voiceImage != null) {
                voiceImage.setImageResource(micLogoIds[logoIndex]);
            }
        }

        // Listeners go on the no-background views whenever the layout contains them, whatever
        // style is shown; modes 1, 2 and 3 are passed for the box, logo and mic.
        if (noBgBox != null) {
            noBgBox.setOnClickListener(new ButtonClickListener(this, 1));
        }

        if (noBgLogo != null) {
            noBgLogo.setOnClickListener(new ButtonClickListener(this, 2));
        }

        if (noBgVoice != null) {
            noBgVoice.setOnClickListener(new ButtonClickListener(this, 3));
        }
    }

    /**
     * Formats the current date from the default Calendar into dayView and yearView; for styles
     * other than 3 and 4 both strings stay null, which clears both views.
     */
    public final void updateDateText() {
        String weekDay = null;
        String yearMonth = null;

        final Calendar c = Calendar.getInstance();

        final int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so it indexes the month arrays directly; e.g. March is 2.
        final int month = c.get(Calendar.MONTH);
        final int day = c.get(Calendar.DAY_OF_MONTH);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), hence week - 1 below; Wednesday is 4
        // and picks index 3.
        final int week = c.get(Calendar.DAY_OF_WEEK);

        if (layoutStyle == 3) {
            /* Date style. */
            final String[] weekStrings = getResources().getStringArray(R.array.weeks);
            final String[] monthStrings = getResources().getStringArray(R.array.months);

            // Style 3 pairs month with day in one view and weekday with year in the other, using
            // full names.
            weekDay = String.format(getResources().getString(R.string.month_and_day), monthStrings[month], day);
            yearMonth = String.format(getResources().getString(R.string.week_and_year), weekStrings[week - 1], year);
        } else if (layoutStyle == 4) {
            /* Date style 2. */
            final String[] weekStrings2 = getResources().getStringArray(R.array.first_weeks);
            final String[] monthStrings2 = getResources().getStringArray(R.array.short_months);

            // Style 4 uses the first_weeks and short_months arrays with weekday-day and year-month
            // formats.
            weekDay = String.format(getResources().getString(R.string.week_and_day), weekStrings2[week - 1], day);
            yearMonth = String.format(getResources().getString(R.string.year_and_month), year, monthStrings2[month]);
        }

        dayView.setText(weekDay);
        yearView.setText(yearMonth);
    }

    /* Custom theme. */
    private final Drawable tintDrawable(Drawable drawable, int color) {
        // Null passes through unchanged; otherwise the drawable is wrapped so
        // DrawableCompat.setTint works on every API level, and the wrapper is returned, not the
        // input.
        if (drawable != null) {
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable, color);
        }

        return drawable;
    }

    /**
     * Returns true only when startActivity returns normally. A SecurityException shows a toast and
     * logs the intent with tag, and a NullPointerException is printed; both return false.
     * ActivityNotFoundException is not caught here and reaches the caller.
     */
    public final boolean launchIntent(final View view, final Intent intent, final Object tag) {
        // Required because the stored context may not be an Activity, and starting from such a
        // context without NEW_TASK fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        final Context context = this.context;

        boolean result = false;
        try {
            context.startActivity(intent);
            result = true;
        } catch (final SecurityException e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();

            Log.e("SearchWidgetView", "Launcher does not have the permission to launch " + intent +
                    ". Make sure to create a MAIN intent-filter for the corresponding activity " +
                    "or use the exported attribute for this activity. " + "tag="+ tag + " intent=" + intent, e);
        } catch (final NullPointerException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Sends a web voice search aimed at the package of the global search activity. On
     * ActivityNotFoundException it retries the same action with no package, so any handler can
     * answer. It shows a toast if the retry throws or returns false.
     */
    public final void launchVoiceSearch() {
        final Context context = this.context;

        try {
            final SearchManager searchManager = (SearchManager)context.getSystemService(
                    Context.SEARCH_SERVICE);
            final ComponentName activityName = searchManager.getGlobalSearchActivity();
            final Intent intent = new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // getGlobalSearchActivity can return null, and then the first intent is sent with no
            // package.
            if (activityName != null) {
                intent.setPackage(activityName.getPackageName());
            }

            launchIntent(null, intent, "onClickVoiceButton");
        } catch (final ActivityNotFoundException e) {
            final Intent intent = new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                if (launchIntent(null, intent, "onClickVoiceButton")) {
                    return;
                }
            } catch (ActivityNotFoundException e1) {
                // handled by the toast below
            }

            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        // Re-reads the style preference instead of using layoutStyle; only the date styles need
        // the timed update and the receiver.
        if (LauncherPrefs.getSearchBarBackground(getContext()) == 4 || LauncherPrefs.getSearchBarBackground(getContext()) == 3) {
            if (handler != null && updateTimeRunnable != null) {
                // Runs updateTimeRunnable soon after each attach; onDetachedFromWindow removes any
                // pending post.
                handler.post(updateTimeRunnable);
            }

            final IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_DATE_CHANGED);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);

            if (!receiverRegistered) {
                // getHandler() is the attached view's handler, so onReceive runs on the UI thread;
                // RECEIVER_NOT_EXPORTED still receives these system broadcasts but not ones from
                // other apps.
                ContextCompat.registerReceiver(getContext(),
                        dateChangeReceiver, filter, null, getHandler(), ContextCompat.RECEIVER_NOT_EXPORTED);
                receiverRegistered = true;
            }
        }

        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        if (receiverRegistered) {
            // Guarded because unregistering a receiver that is not registered throws
            // IllegalArgumentException.
            getContext().unregisterReceiver(dateChangeReceiver);
            receiverRegistered = false;
        }

        if (handler != null && updateTimeRunnable != null) {
            // Drops any pending post so it cannot run against the detached view.
            handler.removeCallbacks(updateTimeRunnable);
        }

        super.onDetachedFromWindow();
    }

    public static void startLauncherSearch(final SearchWidgetView widgetView,
                                    final Context context) {
        // Only a Launcher context can start the launcher search; any other context is ignored.
        if (context instanceof Launcher) {
            final Launcher launcher = (Launcher)context;
            launcher.startSearch(null, false, null, true);
        }
    }
}
