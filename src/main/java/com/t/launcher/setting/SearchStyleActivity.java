/*
 * Lets the user choose a search bar background style, bar color and logo, and shows the result in
 * a live preview. onCreate loads the saved choices into bgStyle, barColor and logoStyle, checks
 * the matching radio buttons and draws the preview. Radio changes go through onCheckedChanged,
 * which updates those fields and calls updateLogo and refreshPreview. Those methods, with
 * tintLogoDrawables and applyNoBgStyle, all read the shared fields to pick and tint drawables.
 * onPause writes the three values back to preferences.
 */
package com.t.launcher.setting;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.android.colorpicker.ColorPickerPreference;
import com.welrovan.LauncherConfig;
import com.welrovan.SearchBarColorListener;
import com.t.launcher.cool.R;

import util.DimenUtils;

import java.util.Calendar;

import app.dialog3.TabBackgroundDrawable;

import drawable.DockIconDrawable;

import launcher.prefs.LauncherPrefs;

public class SearchStyleActivity extends AppCompatActivity
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Drawable resource ids loaded in onCreate from typed arrays and indexed by logo style; an
     * entry that is not a resource reference becomes 0.
     */
    public int[] mLogoResIds;
    public int[] mMicResIds;
    /**
     * Only one of the three preview containers is made visible by onCheckedChanged: previewSearch
     * for styles 0 to 2, previewSearchGoogle for 3 and 4, and previewNoBg for 5.
     */
    public RelativeLayout previewSearch;
    public ImageView searchIcon;
    public ImageView searchVoice;
    public FrameLayout previewSearchGoogle;
    public FrameLayout previewGoogleColor;
    public TextView previewDay;
    public TextView previewYear;
    public RelativeLayout previewNoBg;
    public ImageView previewNoBgLogo;
    public ImageView previewNoBgVoice;
    public ImageView previewNoBgBox;
    public RadioGroup searchBgGroup;
    public FrameLayout searchBgColorContent;
    public ImageView searchBgColor;
    public RadioGroup searchLogoGroup;
    /**
     * The same params object from previewGoogleColor is resized and reapplied by updateLogo, so
     * changes build on the last values.
     */
    public FrameLayout.LayoutParams previewLayoutParams;
    /**
     * bgStyle runs 0 to 5 and logoStyle 0 to 6, following the order of the radio buttons; both are
     * saved in onPause.
     */
    public int bgStyle;
    public int barColor;
    public int logoStyle;
    /**
     * barDrawable backs previewSearch and gBarDrawable backs previewGoogleColor; both start with
     * the same values, and refreshPreview updates type and color before reuse.
     */
    public TabBackgroundDrawable barDrawable;
    public TabBackgroundDrawable gBarDrawable;
    /**
     * Self reference used as the Context for ContextCompat.getDrawable calls.
     */
    public SearchStyleActivity activity;

    /**
     * Callers must use the returned wrapped drawable, not the argument, for the tint to be shown.
     */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrappedDrawable, color);
        return wrappedDrawable;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_bar_style);
        activity = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setTitle(getResources().getString(R.string.pref_searchbar_style));
            actionbar.setHomeButtonEnabled(true);
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayShowHomeEnabled(false);
            // A fully transparent action bar, paired with the transparent status and navigation
            // bars below, lets the layout draw behind the system bars.
            actionbar.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }

        DimenUtils.setStatusBarTransparent(getWindow());
        DimenUtils.setNavBarTransparent(getWindow());

        previewSearch = findViewById(R.id.preview_search);
        searchIcon = findViewById(R.id.search_icon);
        searchVoice = findViewById(R.id.search_voice);

        previewSearchGoogle = findViewById(R.id.preview_search_g);
        ImageView previewGLogo = findViewById(R.id.preview_g_logo);
        previewGoogleColor = findViewById(R.id.preview_g_color);
        previewDay = findViewById(R.id.preview_day);
        previewYear = findViewById(R.id.preview_year);

        previewNoBg = findViewById(R.id.preview_no_bg);
        previewNoBgLogo = findViewById(R.id.preview_no_bg_logo);
        previewNoBgVoice = findViewById(R.id.preview_no_bg_voice);
        previewNoBgBox = findViewById(R.id.preview_no_bg_box);

        searchBgGroup = findViewById(R.id.search_bg_group);
        // Listeners are set before the check calls below, so those calls can already fire
        // onCheckedChanged.
        searchBgGroup.setOnCheckedChangeListener(this);
        searchBgColorContent = findViewById(R.id.search_bg_color_content);
        searchBgColorContent.setOnClickListener(this);
        searchBgColor = findViewById(R.id.search_bg_color);
        searchLogoGroup = findViewById(R.id.search_logo_group);
        searchLogoGroup.setOnCheckedChangeListener(this);

        // Captured once here, before updateLogo starts changing its width and height.
        previewLayoutParams = (FrameLayout.LayoutParams) previewGoogleColor.getLayoutParams();

        TypedArray a = getResources().obtainTypedArray(R.array.pref_search_logo);
        int n = a.length();
        int[] logoResIds = new int[n];
        for (int i = 0; i < n; i++) {
            logoResIds[i] = a.getResourceId(i, 0);
        }
        // A TypedArray must be recycled after use; the ids are copied out first.
        a.recycle();
        mLogoResIds = logoResIds;

        a = getResources().obtainTypedArray(R.array.pref_mic_logo);
        n = a.length();
        int[] micResIds = new int[n];
        for (int i = 0; i < n; i++) {
            micResIds[i] = a.getResourceId(i, 0);
        }
        a.recycle();
        mMicResIds = micResIds;

        // The background is read through LauncherPrefs, but the logo is read straight from the key
        // that onPause writes.
        bgStyle = LauncherPrefs.getSearchBarBackground(this);
        barColor = LauncherPrefs.getSearchBarColor(this);
        logoStyle = PreferenceManager.getDefaultSharedPreferences(this)
                .getInt("pref_search_bar_logo", 0);
        barDrawable = new TabBackgroundDrawable(this, this.bgStyle, this.barColor, this.logoStyle);
        gBarDrawable = new TabBackgroundDrawable(this, this.bgStyle, this.barColor, this.logoStyle);

        // Maps the stored logo index to its radio button id; any value outside 0 to 6 yields id 0.
        int logoStyleId;
        switch (logoStyle) {
            case 0:
                logoStyleId = R.id.search_color_g_logo;
                break;
            case 1:
                logoStyleId = R.id.search_g_logo;
                break;
            case 2:
                logoStyleId = R.id.search_color_google_logo;
                break;
            case 3:
                logoStyleId = R.id.search_google_logo;
                break;
            case 4:
                logoStyleId = R.id.search_color_italic_google_logo;
                break;
            case 5:
                logoStyleId = R.id.search_italic_google_logo;
                break;
            case 6:
                logoStyleId = R.id.search_logo;
                break;
            default:
                logoStyleId = 0;
                break;
        }
        // Checking the logo group first means a callback from it still sees the loaded bgStyle.
        searchLogoGroup.check(logoStyleId);


        // Same mapping for the background style; a value outside 0 to 5 yields id 0.
        int bgStyleId;
        switch (bgStyle) {
            case 0:
                bgStyleId = R.id.search_rectangle_bg;
                break;
            case 1:
                bgStyleId = R.id.search_round_bg;
                break;
            case 2:
                bgStyleId = R.id.search_rectangular_box_bg;
                break;
            case 3:
                bgStyleId = R.id.search_rectangle_g_bg;
                break;
            case 4:
                bgStyleId = R.id.search_round_g_bg;
                break;
            case 5:
                bgStyleId = R.id.search_no_bg;
                break;
            default:
                bgStyleId = 0;
                break;
        }
        searchBgGroup.check(bgStyleId);

        // The color swatch in the settings row shows the loaded bar color.
        searchBgColor.setImageDrawable(new DockIconDrawable(getResources(), barColor));

        // RadioGroup.check only fires the listener when the selection changes, so these calls draw
        // the preview even if no callback ran.
        updateLogo(logoStyle);
        refreshPreview();
        updateDate();
    }

    @Override
    public final void onPause() {
        // commit writes synchronously, so the values are stored before the activity pauses.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putInt("pref_search_bar_background", bgStyle).commit();
        LauncherPrefs.setSearchBarColor(barColor, this);
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putInt("pref_search_bar_logo", logoStyle).commit();
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.search_bg_color_content) {

            // The color picker preference is built on the fly, not from a preference screen; its
            // initial color comes from the saved preference, not from the barColor field.
            ColorPickerPreference preference = new ColorPickerPreference(this);
            preference.setKey("pref_search_bar_color");
            preference.alphaEnabled = false;
            preference.hexEnabled = true;
            preference.setInitialColor(LauncherPrefs.getSearchBarColor(this));
            preference.showPickerDialog();
            // The change listener is attached after showPickerDialog, so it is set while the
            // dialog is already open.
            preference.setOnPreferenceChangeListener(new SearchBarColorListener(this, 3));
        }
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked id back to an index; an id that matches none of the branches leaves the
        // current value unchanged.
        int groupId = group.getId();
        if (groupId == R.id.search_bg_group) {
            if (checkedId == R.id.search_rectangle_bg) {
                bgStyle = 0;
            } else if (checkedId == R.id.search_round_bg) {
                bgStyle = 1;
            } else if (checkedId == R.id.search_rectangular_box_bg) {
                bgStyle = 2;
            } else if (checkedId == R.id.search_rectangle_g_bg) {
                bgStyle = 3;
            } else if (checkedId == R.id.search_round_g_bg) {
                bgStyle = 4;
            } else if (checkedId == R.id.search_no_bg) {
                bgStyle = 5;
            }

            // Example: checking search_round_g_bg sets bgStyle to 4, so previewSearchGoogle is
            // shown and the other two previews are hidden.
            switch (bgStyle) {
                case 3:
                case 4:
                    previewNoBg.setVisibility(View.GONE);
                    previewSearch.setVisibility(View.GONE);
                    previewSearchGoogle.setVisibility(View.VISIBLE);
                    break;
                default:
                    if (bgStyle == 5) {
                        previewSearch.setVisibility(View.GONE);
                        previewSearchGoogle.setVisibility(View.GONE);
                        previewNoBg.setVisibility(View.VISIBLE);
                    } else {
                        previewSearch.setVisibility(View.VISIBLE);
                        previewSearchGoogle.setVisibility(View.GONE);
                        previewNoBg.setVisibility(View.GONE);
                    }
                    break;
            }
            // updateLogo runs before refreshPreview because it resizes previewGoogleColor and sets
            // the icon bitmap that the background drawable then draws.
            updateLogo(logoStyle);
            refreshPreview();
        } else if (groupId == R.id.search_logo_group) {
            if (checkedId == R.id.search_color_g_logo) {
                logoStyle = 0;
            } else if (checkedId == R.id.search_g_logo) {
                logoStyle = 1;
            } else if (checkedId == R.id.search_color_google_logo) {
                logoStyle = 2;
            } else if (checkedId == R.id.search_google_logo) {
                logoStyle = 3;
            } else if (checkedId == R.id.search_color_italic_google_logo) {
                logoStyle = 4;
            } else if (checkedId == R.id.search_italic_google_logo) {
                logoStyle = 5;
            } else if (checkedId == R.id.search_logo) {
                logoStyle = 6;
            }
            // A logo change alone calls only updateLogo; for style 5, updateLogo still repaints
            // the whole no-background preview through applyNoBgStyle.
            updateLogo(logoStyle);
        }
    }

    /**
     * Copies the current style and color into the drawable for the visible preview, invalidates it
     * and sets it as the background. Styles 3 and 4 also refresh the date, because updateDate
     * chooses its format by bgStyle.
     */
    public final void refreshPreview() {
        switch (bgStyle) {
            case 3:
            case 4:
                gBarDrawable.type = bgStyle;
                gBarDrawable.color = barColor;
                gBarDrawable.invalidateSelf();
                previewGoogleColor.setBackgroundDrawable(gBarDrawable);
                updateDate();
                break;
            default:
                if (bgStyle == 5) {
                    applyNoBgStyle(logoStyle);
                } else {
                    barDrawable.type = bgStyle;
                    barDrawable.color = barColor;
                    barDrawable.invalidateSelf();
                    previewSearch.setBackgroundDrawable(barDrawable);
                }
                break;
        }
    }

    /**
     * Ignores any index at or past the number of logo resources. Otherwise it records the new
     * logoStyle and updates the preview that matches bgStyle.
     */
    public final void updateLogo(int which) {
        if (which < mLogoResIds.length) {
            logoStyle = which;
            switch (bgStyle) {
                case 3:

                    // For style 3, logos 2 to 5 get a 100dp wide box and the rest 80dp; the height
                    // is always 50dp.
                    if (which >= 2 && which <= 5) {
                        previewLayoutParams.width = LauncherConfig.dpToPx(100.0F, getResources().getDisplayMetrics());
                    } else {
                        previewLayoutParams.width = LauncherConfig.dpToPx(80.0F, getResources().getDisplayMetrics());
                    }
                    previewLayoutParams.height = LauncherConfig.dpToPx(50.0F, getResources().getDisplayMetrics());
                    previewGoogleColor.setLayoutParams(previewLayoutParams);
                    tintLogoDrawables();
                    gBarDrawable.iconIndex = logoStyle;
                    // Guards against a logo index that the drawable's own icon list does not
                    // cover.
                    if (logoStyle < gBarDrawable.iconResIds.length) {
                        gBarDrawable.iconBitmap = TabBackgroundDrawable.drawableToBitmap(
                                ContextCompat.getDrawable(gBarDrawable.context, gBarDrawable.iconResIds[logoStyle]));
                    }
                    gBarDrawable.invalidateSelf();
                    break;
                // Style 4 always uses an 80 by 50dp box, whatever the logo.
                case 4:
                    previewLayoutParams.height = LauncherConfig.dpToPx(50.0F, getResources().getDisplayMetrics());
                    previewLayoutParams.width = LauncherConfig.dpToPx(80.0F, getResources().getDisplayMetrics());
                    previewGoogleColor.setLayoutParams(previewLayoutParams);
                    tintLogoDrawables();
                    if (logoStyle >= 2 && logoStyle <= 5) {
                        gBarDrawable.iconIndex = logoStyle;
                        if (logoStyle < gBarDrawable.iconResIds.length) {
                            // Logos 2 to 5 are scaled down for the round background
                            Bitmap bitmap = TabBackgroundDrawable.drawableToBitmap(
                                    ContextCompat.getDrawable(gBarDrawable.context, gBarDrawable.iconResIds[logoStyle]));
                            Matrix matrix = new Matrix();
                            // Example: a 100 by 40 pixel logo bitmap becomes 70 by 28 after the
                            // 0.7 scale.
                            matrix.postScale(0.7F, 0.7F);
                            gBarDrawable.iconBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        }
                        gBarDrawable.invalidateSelf();
                    } else {
                        gBarDrawable.iconIndex = logoStyle;
                        if (logoStyle < gBarDrawable.iconResIds.length) {
                            gBarDrawable.iconBitmap = TabBackgroundDrawable.drawableToBitmap(
                                    ContextCompat.getDrawable(gBarDrawable.context, gBarDrawable.iconResIds[logoStyle]));
                        }
                        gBarDrawable.invalidateSelf();
                    }
                    break;
                default:
                    if (bgStyle == 5) {
                        applyNoBgStyle(which);
                    } else {
                        // Logo 6 uses search_logo_small here instead of its array entry, the same
                        // choice tintLogoDrawables makes outside styles 3 and 4.
                        if (logoStyle == 6) {
                            searchIcon.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.search_logo_small));
                        } else {
                            searchIcon.setBackgroundDrawable(ContextCompat.getDrawable(activity, mLogoResIds[which]));
                        }
                        searchVoice.setBackgroundDrawable(ContextCompat.getDrawable(activity, mMicResIds[which]));
                        // Runs after the drawables are set so that gray-tinted logos replace the
                        // untinted ones just applied.
                        tintLogoDrawables();
                    }
                    break;
            }
        }
    }

    /**
     * Logos 0, 2 and 4 are left untinted. Every other logo, with its mic icon, is reloaded and
     * tinted with the fixed gray 0xFFBDBDBD, replacing whatever drawable was set before.
     */
    public final void tintLogoDrawables() {
        if (logoStyle != 0 && logoStyle != 2 && logoStyle != 4) {
            switch (logoStyle) {
                case 6:
                    final Drawable logo;
                    // Logo 6 uses its array drawable only for styles 3 and 4, and
                    // search_logo_small otherwise.
                    if (bgStyle == 3 || bgStyle == 4) {
                        logo = ContextCompat.getDrawable(activity, mLogoResIds[logoStyle]);
                    } else {
                        logo = ContextCompat.getDrawable(activity, R.drawable.search_logo_small);
                    }
                    final Drawable mic = ContextCompat.getDrawable(activity, mMicResIds[logoStyle]);
                    searchIcon.setBackgroundDrawable(tintDrawable(logo, 0xFFBDBDBD));
                    searchVoice.setBackgroundDrawable(tintDrawable(mic, 0xFFBDBDBD));
                    break;
                default:
                    final Drawable logo1 = ContextCompat.getDrawable(activity, mLogoResIds[logoStyle]);
                    final Drawable mic1 = ContextCompat.getDrawable(activity, mMicResIds[logoStyle]);
                    searchIcon.setBackgroundDrawable(tintDrawable(logo1, 0xFFBDBDBD));
                    searchVoice.setBackgroundDrawable(tintDrawable(mic1, 0xFFBDBDBD));
                    break;
            }
        }
    }

    /**
     * Fills the no-background preview for the given logo. Logos 0, 2 and 4 keep their drawables as
     * loaded, with the search_no_bg_color_box frame. The rest tint the logo, mic and
     * search_no_bg_box frame with barColor; for example, logo 1 with barColor 0xFFFF0000 turns all
     * three red.
     */
    public final void applyNoBgStyle(int which) {
        final Drawable logo = ContextCompat.getDrawable(activity, mLogoResIds[which]);
        final Drawable mic = ContextCompat.getDrawable(activity, mMicResIds[which]);
        switch (which) {
            case 0:
            case 2:
            case 4:
                final Drawable bgBox = ContextCompat.getDrawable(activity, R.drawable.search_no_bg_color_box);
                previewNoBgLogo.setBackgroundDrawable(logo);
                previewNoBgVoice.setBackgroundDrawable(mic);
                previewNoBgBox.setBackgroundDrawable(bgBox);
                break;
            default:
                final Drawable logoT = tintDrawable(logo, barColor);
                final Drawable bgBoxT = ContextCompat.getDrawable(activity, R.drawable.search_no_bg_box);
                previewNoBgLogo.setBackgroundDrawable(logoT);
                previewNoBgVoice.setBackgroundDrawable(tintDrawable(mic, barColor));
                previewNoBgBox.setBackgroundDrawable(tintDrawable(bgBoxT, barColor));
                break;
        }
    }

    /**
     * Calendar.MONTH is zero-based and is used as an index directly. DAY_OF_WEEK starts at 1, so a
     * Sunday gives 1 and index 0. The week arrays need 7 entries and the month arrays 12.
     */
    public final void updateDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int week = calendar.get(Calendar.DAY_OF_WEEK);

        String yearText;
        String dayText;
        // Only style 3 uses the weeks and months arrays; every other style, including 4, uses
        // first_weeks and short_months with different format strings.
        if (bgStyle == 3) {
            String[] weeks = getResources().getStringArray(R.array.weeks);
            String[] months = getResources().getStringArray(R.array.months);
            dayText = String.format(getResources().getString(R.string.month_and_day), months[month], day);
            yearText = String.format(getResources().getString(R.string.week_and_year), weeks[week - 1], year);
        } else {
            String[] firstWeek = getResources().getStringArray(R.array.first_weeks);
            String[] shortMonth = getResources().getStringArray(R.array.short_months);
            dayText = String.format(getResources().getString(R.string.week_and_day), firstWeek[week - 1], day);
            yearText = String.format(getResources().getString(R.string.year_and_month), year, shortMonth[month]);
        }
        previewDay.setText(dayText);
        previewYear.setText(yearText);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow finishes the activity, and the item is still passed on to the superclass.
        if (android.R.id.home == item.getItemId()) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
