/*
 * Builds the icon shape picker section. createView inflates the layout and, when enabled, shows a
 * stroke picker seeded from a saved JSON stroke setting. It then fills options with 32 shape
 * choices, marks the saved shapes in selected, and wires a paged grid with one indicator dot per
 * page. The stroke adapter and the page adapter both receive this section, so strokeOption,
 * strokeIndex, options and selected are set before each adapter is created. The remaining
 * lifecycle callbacks do nothing, so createView rebuilds everything from preferences.
 */
package app.iconedit2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import launcher.allapps.DelayedTask;
import com.android.customization.model.iconback.IconBackOption;
import com.android.customization.model.stroke.IconStrokeOption;
import com.android.customization.picker.iconback.IconBackSectionView;
import com.android.wallpaper.picker.SectionView;
import com.google.gson.Gson;
import com.t.launcher.cool.R;
import app.service.PrefsStore;
import app.stroke.StrokeSettingsStore;
import app.sidebar2.BackgroundTask;
import app.sidebar2.TaskRunnable;
import app.wallpaper2.CustomizationItem;
import section.ShapeAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public final class IconShapeSection implements CustomizationItem {
    public final IconShapeSettings binding;
    public final ShapeAdapter listener;
    public IconBackSectionView sectionView;
    public TextView title;
    public View strokeContainer;
    public RecyclerView strokeList;
    public ViewPager2 pager;
    /**
     * Shape choices in display order, with the "none" Default entry at index 0; the page count in
     * createView divides its size by rows × columns.
     */
    public final ArrayList options = new ArrayList<>();
    /**
     * Every option whose key is one of the saved shape string's ";"-separated names, so it can
     * hold several entries.
     */
    public final ArrayList selected = new ArrayList<>();
    public IconPageAdapter adapter;
    /**
     * Starts at 2, but createView replaces it with the color_background_display_rows integer
     * resource before the page count is computed.
     */
    public int rows = 2;
    /**
     * Fixed at 4; used as the stroke grid's span count and, with rows, as the page size for the
     * indicator count.
     */
    public final int columns = 4;
    /**
     * Starts at 1 and is replaced by icon_shape_max_count; createView posts the title task only
     * when the value is above 1.
     */
    public int maxCount = 1;
    /**
     * This default instance is kept when no saved stroke JSON exists or when parsing throws.
     */
    public IconStrokeOption strokeOption = new IconStrokeOption();
    /**
     * Position of the chosen stroke entry, set by the mapping in createView; it stays 0 (stroke
     * off) unless a saved setting says otherwise.
     */
    public int strokeIndex =0;
    public IconShapeSection(IconShapeSettings binding,ShapeAdapter listener) {
        this.binding = binding;
        this.listener = listener;
    }

    @Override
    public final boolean isAvailable(Context context) {
        return true;
    }

    @Override
    public final SectionView createView(Context context) {
        sectionView = (IconBackSectionView) LayoutInflater.from(context).inflate(R.layout.icon_shape_section_view,null);
        title = sectionView.findViewById(R.id.section_title);
        maxCount = context.getResources().getInteger(R.integer.icon_shape_max_count);
        // View.post queues the task on the UI thread, so it runs later rather than during
        // createView.
        if (title != null && maxCount > 1) {
            title.post(new BackgroundTask(this, 13));
        }
        strokeContainer = sectionView.findViewById(R.id.stroke_container);
        // When show_icon_stroke is false the whole stroke block is skipped, including reading the
        // saved stroke, so strokeOption and strokeIndex keep their defaults and strokeList stays
        // null.
        if (context.getResources().getBoolean(R.bool.show_icon_stroke)) {
            strokeContainer.setVisibility(View.VISIBLE);
            // The saved stroke JSON comes from PrefsStore under the app's prefs name and the key
            // theme_icon_stroke; an empty string means nothing is saved.
            String cont = PrefsStore.getInstance(context).getString(PrefsStore.getPrefsName(context),"theme_icon_stroke","");
            StrokeSettingsStore store = StrokeSettingsStore.getInstance(context);
            // loading is set before the task is invoked, and run() is a direct call, so the task
            // finishes on this thread before parsing starts.
            store.loading = true;
            new DelayedTask(store, 1).run();
            if (!TextUtils.isEmpty(cont)) {
                try {
                    strokeOption = new Gson().fromJson(cont, IconStrokeOption.class);
                    // Stroke off maps to 0 and five fixed colors map to 1-5. Any other color maps
                    // to 6 when customColor is set, otherwise 7. The color checks come first, so customColor matters
                    // only for other colors.
                    if (!strokeOption.strokeEnabled) {
                        strokeIndex = 0;
                    } else if (strokeOption.strokeColor == -1996488705) {
                        strokeIndex = 1;
                    } else if (strokeOption.strokeColor == -15494146) {
                        strokeIndex = 2;
                    } else if (strokeOption.strokeColor == -6233050) {
                        strokeIndex = 3;
                    } else if (strokeOption.strokeColor == -1027922) {
                        strokeIndex = 4;
                    } else if (strokeOption.strokeColor == -65536) {
                        strokeIndex = 5;
                    } else if (strokeOption.customColor) {
                        strokeIndex = 6;
                    } else {
                        strokeIndex = 7;
                    }
                }catch (Exception ignored){}
            }
            strokeList = sectionView.findViewById(R.id.stroke_rv);
            // Stroke entries are laid out in a grid of columns (4) spans per row.
            strokeList.setLayoutManager(new GridLayoutManager(strokeList.getContext(), columns));
            // Created after strokeOption and strokeIndex are final for this call.
            IconStrokeAdapter adapter = new IconStrokeAdapter(this,strokeList.getContext());
            strokeList.setAdapter(adapter);
        }
        rows = context.getResources().getInteger(R.integer.color_background_display_rows);
        Resources res = context.getResources();
        // The Default entry uses the key "none" and is the first entry added, so it sits at index
        // 0.
        options.add(new IconBackOption("Default",R.drawable.ic_color_none_empty_selector,"none"));
        options.add(new IconBackOption(res.getString(R.string.icon_shape_ios_round),
                R.drawable.icon_shape_edit_shape_ios_round,"ios_roundsq"));
        options.add(new IconBackOption(res.getString(R.string.icon_shape_squircle),
                R.drawable.icon_shape_edit_shape_square_round,"squircle"));
        options.add(new IconBackOption(res.getString(R.string.icon_shape_rounded_square),
                R.drawable.icon_shape_edit_shape_round_square,"round_square"));
        options.add(new IconBackOption(res.getString(R.string.icon_shape_square),
                R.drawable.icon_shape_edit_shape_square,"square"));
        options.add(new IconBackOption(res.getString(R.string.icon_shape_round),
                R.drawable.icon_shape_edit_shape_circle,"circle"));
        options.add(new IconBackOption(res.getString(R.string.icon_shape_teardrop),
                R.drawable.icon_shape_edit_shape_teardrop,"teardrop"));
        options.add(new IconBackOption(res.getString(R.string.icon_shape_hexagon),
                R.drawable.icon_shape_edit_shape_hexagon,"hexagon"));
        options.add(new IconBackOption(res.getString(R.string.icon_shape_4),
                R.drawable.icon_shape_edit_shape_4,"shape4"));
        options.add(new IconBackOption(res.getString(R.string.icon_shape_amber),
                R.drawable.icon_shape_edit_shape_amber,"amber"));
        options.add(new IconBackOption(res.getString(R.string.icon_shape_stamp),
                R.drawable.icon_shape_edit_shape_stamp,"stamp"));
        options.add(new IconBackOption(res.getString(R.string.icon_shape_octagon),
                R.drawable.icon_shape_edit_shape_octagon,"octagon"));
        options.add(new IconBackOption(res.getString(R.string.icon_shape_lemon),
                R.drawable.icon_shape_edit_shape_lemon,"lemon"));
        options.add(new IconBackOption(res.getString(R.string.icon_shape_hive),
                R.drawable.icon_shape_edit_shape_hive,"hive"));
        options.add(new IconBackOption(res.getString(R.string.icon_shape_round_pentagon),
                R.drawable.icon_shape_edit_shape_round_pentagon,"round_pentagon"));
        options.add(new IconBackOption(res.getString(R.string.icon_shape_round_rectangle),
                R.drawable.icon_shape_edit_shape_round_rectangle,"round_rectangle"));
        options.add(new IconBackOption(res.getString(R.string.icon_shape_heart),
                R.drawable.icon_shape_edit_shape_heart,"heart"));
        options.add(new IconBackOption(res.getString(R.string.icon_shape_star),
                R.drawable.icon_shape_edit_shape_star,"star"));
        options.add(new IconBackOption(res.getString(R.string.icon_shape_1),
                R.drawable.icon_shape_edit_shape_1,"shape1"));
        options.add(new IconBackOption(res.getString(R.string.icon_shape_2),
                R.drawable.icon_shape_edit_shape_2,"shape2"));
        options.add(new IconBackOption(res.getString(R.string.icon_shape_3),
                R.drawable.icon_shape_edit_shape_3,"shape3"));
        options.add(new IconBackOption(res.getString(R.string.icon_shape_5),
                R.drawable.icon_shape_edit_shape_5,"shape5"));
        options.add(new IconBackOption(res.getString(R.string.icon_shape_6),
                R.drawable.icon_shape_edit_shape_6,"shape6"));
        options.add(new IconBackOption(res.getString(R.string.icon_shape_7),
                R.drawable.icon_shape_edit_shape_7,"shape7"));
        options.add(new IconBackOption(res.getString(R.string.icon_shape_8),
                R.drawable.icon_shape_edit_shape_8,"shape8"));
        options.add(new IconBackOption(res.getString(R.string.icon_shape_9),
                R.drawable.icon_shape_edit_shape_9,"shape9"));
        options.add(new IconBackOption(res.getString(R.string.icon_shape_10),
                R.drawable.icon_shape_edit_shape_10,"shape10"));
        options.add(new IconBackOption(res.getString(R.string.icon_shape_11),
                R.drawable.icon_shape_edit_shape_11,"shape11"));
        options.add(new IconBackOption(res.getString(R.string.icon_shape_12),
                R.drawable.icon_shape_edit_shape_12,"shape12"));
        options.add(new IconBackOption(res.getString(R.string.icon_shape_13),
                R.drawable.icon_shape_edit_shape_13,"shape13"));
        options.add(new IconBackOption(res.getString(R.string.icon_shape_14),
                R.drawable.icon_shape_edit_shape_14,"shape14"));
        options.add(new IconBackOption(res.getString(R.string.icon_shape_15),
                R.drawable.icon_shape_edit_shape_15,"shape15"));
        pager = sectionView.findViewById(R.id.icon_style_rv);
        // The binding's loading flag is set before the task is called directly, so the task
        // completes before the preferences below are read.
        binding.loading = true;
        new TaskRunnable(binding, 19).run();
        // Keys match whole ";"-separated names, so a saved "round_square" does not select "square"
        // and "shape10" does not select "shape1".
        String get = PreferenceManager.getDefaultSharedPreferences(context).getString("theme_icon_shape", "");
        if (!TextUtils.isEmpty(get)){
            // Looping over options rather than over the saved names keeps selected in options
            // order and adds each option at most once. For example, "star;circle;circle" yields
            // [circle, star], and unknown names are ignored.
            for(IconBackOption option : (ArrayList<IconBackOption>) options){
                if (Arrays.asList(get.split(";")).contains(option.shapeName)){
                    selected.add(option);
                }
            }
        }else {
            get = PreferenceManager.getDefaultSharedPreferences(context).getString("internal_icon_shape_group", "");
            if (!TextUtils.isEmpty(get)){
                for(IconBackOption option : (ArrayList<IconBackOption>) options){
                    if (Arrays.asList(get.split(";")).contains(option.shapeName)){
                        selected.add(option);
                    }
                }
            }
        }
        // Created after selected is filled, so the saved selection is already present when the
        // adapter is built.
        adapter = new IconPageAdapter(this,context);
        pager.setAdapter(adapter);
        // The page count is the ceiling of options / (rows × columns). With 32 options, rows 2 and
        // columns 4, 32 / 8 = 4 with remainder 0, giving 4 pages. With rows 3, 32 / 12 = 2 with
        // remainder 8, giving 3 pages.
        int size = options.size() / (rows * columns);
        if ((options.size() % (columns * rows)  > 0)) size++;
        LinearLayout indicator = sectionView.findViewById(R.id.indicator);
        // Dot sizes come from dimension resources and are truncated to whole pixels by the int
        // cast.
        int width = (int) context.getResources().getDimension(R.dimen.preview_indicator_width);
        int height = (int) context.getResources().getDimension(R.dimen.preview_indicator_height);
        // Adds one dot per page, each drawn with major_a_b and tinted with colorPrimary.
        for(int j = 0; j < size; j++){
            ImageView imageView = new ImageView(context);
            indicator.addView(imageView, new ViewGroup.LayoutParams(width, height));
            imageView.setImageResource(R.drawable.major_a_b);
            imageView.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
        }
        // Registered only after every dot has been added to indicator.
        pager.registerOnPageChangeCallback(new IndicatorPageListener(indicator));
        return sectionView;
    }

    /**
     * Stores nothing in the bundle; createView rebuilds the selection from preferences.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {

    }

    @Override
    public final void onPause() {

    }

    @Override
    public final void release() {

    }
}
