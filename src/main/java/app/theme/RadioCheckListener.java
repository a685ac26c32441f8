/*
 * Reacts to radio button selection on three different screens, chosen by mode, and the activity
 * must be of the type that mode casts to or a ClassCastException follows. Mode 0 switches the
 * store's tab host between the theme and wallpaper tabs and pulses the chosen button; mode 1 sets
 * the wallpaper crop frame's size from the stored screen metrics; any other mode saves the chosen
 * search engine to preferences and updates the engine icon.
 */
package app.theme;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioGroup;

import com.android.wallpaper.module.o_2;
import com.example.search.SearchActivity;
import com.welrovan.lib.theme.KKStoreTabHostActivity;
import com.welrovan.lib.theme.WallpaperCropperActivity;
import com.welrovan.lib.theme.view.CropImageView;
import com.t.launcher.cool.R;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final int mode;
    public final Activity activity;

    public RadioCheckListener(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (this.mode) {
            case 0:
                KKStoreTabHostActivity kKStoreTabHostActivity = (KKStoreTabHostActivity) this.activity;
                // Tabs are selected by tag, so these strings must match the tags used when the
                // tabs were added; any other id leaves the tab unchanged but still animates the
                // button.
                if (checkedId == R.id.theme_tab) {
                    kKStoreTabHostActivity.tabHost.setCurrentTabByTag("THEME");
                } else if (checkedId == R.id.wallpaper_tab) {
                    kKStoreTabHostActivity.tabHost.setCurrentTabByTag("WALLPAPER");
                }
                View checkedView = radioGroup.findViewById(checkedId);
                // No view is found when no button in the group has that id, such as the -1 passed
                // after the group is cleared.
                if (checkedView != null) {
                    // Each axis goes 1.0 to 0.8 and back to 1.0 over 500 ms, so the button shrinks
                    // by a fifth and returns to full size.
                    final ObjectAnimator scaleX = ObjectAnimator.ofFloat(checkedView, View.SCALE_X, 1.0f, 0.8f, 1.0f);
                    final ObjectAnimator scaleY = ObjectAnimator.ofFloat(checkedView, View.SCALE_Y, 1.0f, 0.8f, 1.0f);
                    final AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(scaleX, scaleY);
                    animatorSet.setDuration(500L).start();
                    break;
                }
                break;
            case 1:
                WallpaperCropperActivity wallpaperCropperActivity = (WallpaperCropperActivity) this.activity;
                // Both o_2.screenWidth and o_2.screenHeight must be positive before a crop size is
                // set. o_2.readDeviceMetrics gets one chance to fill them; otherwise the selection changes nothing.
                if (o_2.screenWidth <= 0 || o_2.screenHeight <= 0) {
                    o_2.readDeviceMetrics(wallpaperCropperActivity);
                    if (o_2.screenWidth <= 0 || o_2.screenHeight <= 0) {
                        break;
                    }
                }
                CropImageView cropImageView = wallpaperCropperActivity.cropImageView;
                // Static crops exactly one screen; an id matching none of the three types leaves
                // the crop size as it was.
                if (checkedId == R.id.static_type) {
                    cropImageView.setCropSize(o_2.screenWidth, o_2.screenHeight);
                    break;
                } else if (checkedId == R.id.static_scroll_type) {
                    // With o_2.screenWidth = 1080, static-scroll gives a width of 1188 and scroll
                    // gives 2160. The height stays o_2.screenHeight in every mode.
                    cropImageView.setCropSize((int) (o_2.screenWidth * 1.1f), o_2.screenHeight);
                    break;
                } else if (checkedId == R.id.scroll_type) {
                    cropImageView.setCropSize(o_2.screenWidth * 2, o_2.screenHeight);
                    break;
                }
                break;
            default:
                SearchActivity searchActivity = (SearchActivity) this.activity;
                // The preference file and the key both use the name "engine_style", and the stored
                // values are the exact lowercase strings below, which readers must compare
                // against.
                searchActivity.preferences = searchActivity.getSharedPreferences("engine_style", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = searchActivity.preferences.edit();
                if (checkedId == R.id.rb_1) {
                    editor.putString("engine_style", "google");
                    searchActivity.engineIcon.setImageResource(R.drawable.search_big_google);
                } else if (checkedId == R.id.rb_2) {
                    editor.putString("engine_style", "bing");
                    searchActivity.engineIcon.setImageResource(R.drawable.search_big_bing);
                } else if (checkedId == R.id.rb_3) {
                    editor.putString("engine_style", "yahoo");
                    searchActivity.engineIcon.setImageResource(R.drawable.search_big_yahoo);
                } else if (checkedId == R.id.rb_4) {
                    editor.putString("engine_style", "yadex");
                    searchActivity.engineIcon.setImageResource(R.drawable.search_big_yandex);
                } else if (checkedId == R.id.rb_5) {
                    editor.putString("engine_style", "duckduckgo");
                    searchActivity.engineIcon.setImageResource(R.drawable.search_big_duckduckgo);
                } else if (checkedId == R.id.rb_6) {
                    editor.putString("engine_style", "baidu");
                    searchActivity.engineIcon.setImageResource(R.drawable.search_big_baidu);
                }
                // commit writes synchronously on this thread and its result is ignored; an
                // unmatched id commits an empty edit, leaving the stored engine unchanged.
                editor.commit();
                break;
        }
    }
}
