/*
 * Turns a layout resource id plus its inflated root view into the matching data binding object for
 * 27 layouts, and names 14 other mappers for layouts it does not cover. getDataBinder first maps
 * the resource id to a local number from 1 to 27 through INTERNAL_LAYOUT_ID_LOOKUP, then accepts
 * the root only if it carries that layout's exact "layout/<name>_0" tag. It gathers the tagged and
 * id-bearing views with ViewDataBinding.mapBindings and builds the layout's binding class. Most
 * cases then mark every flag dirty, clear the root's plain tag, attach the binding to the root and
 * invalidate it. Unknown ids give null, which lets the library's merged mapper try the
 * dependencies. getLayoutId and convertBrIdToString answer reverse lookups from two holder classes
 * that load on first use.
 */
package com.welrovan;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.AddButtonBindingImpl;
import app.databinding.BlurFrameBinding;
import app.databinding.ClockWeatherBinding;
import app.databinding.ClockWidgetBindingImpl;
import app.databinding.ColorItemsBindingImpl;
import app.databinding.DialogButtonsBindingImpl;
import app.databinding.BatteryRamStorageBinding;
import app.databinding.EditQuoteBindingImpl;
import app.databinding.FavoriteAppsBinding;
import app.databinding.GuideLayoutBinding;
import app.databinding.PrimeCloseAdLayoutBinding;
import app.databinding.PrimeFeatureItemBinding2;
import app.databinding.QuoteBinding;
import app.databinding.QuoteEmojiBindingImpl;
import app.databinding.QuoteImageTextBindingImpl;
import app.databinding.QuoteTextEmojiBindingImpl;
import app.databinding.QuoteThreeEmojiBindingImpl;
import app.databinding.SidebarDigitClockLayoutBinding;
import app.databinding.SidebarSystemStateInfoLayoutBinding;
import app.databinding.SidebarSystemStateInfoLayoutVerticalBinding;
import app.databinding.WidgetSwipeBindingImpl;
import app.databinding.WidgetThemesItemLayoutBinding;
import app.databinding.WidgetsListBindingImpl;
import guide.ActivityGuideLayoutBigFolderBinding;
import guide.ActivityGuideLayoutFreeStyleBinding;
import guide.ActivityGuideLayoutIconShapeBinding;
import guide.ActivityGuideLayoutWallpaperBinding;
import guide.BigFolderLayoutBinding;
import guide.FreeStyleLayoutBinding;
import guide.IconShapeLayoutBinding;
import guide.WallpaperLayoutBinding;
import viewbinding.IncludedLayoutBinding;
import com.google.android.material.imageview.ShapeableImageView;
import com.t.launcher.cool.R;
import com.t.launcher.views.InterceptFrameLayout;
import com.t.launcher.views.RecyclerViewFastScroller;
import com.welrovan.widget.VivoWeatherView;
import com.welrovan.widget.WidgetsContainerView;
import com.welrovan.widget.WidgetsRecyclerView;
import com.midelor.blur.util.BlurConstraintLayout;
import com.midelor.freestyle.util.ShapeView;
import com.weather.widget.CustomInspectLiuDigitalClock;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no instance fields; every table it reads is static and filled once when the class loads, so
 * any number of instances behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Lists the mappers whose layouts this class does not bind. The data binding library's merged
     * mapper registers each one, so a layout this class answers with null can still be bound by
     * one of them.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The capacity of 14 matches the fourteen adds below, so the list never resizes; every
        // call builds a new list and new mapper instances.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(14);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.android.wallpaper.DataBinderMapperImpl());
        result.add(new com.collection.widgetbox.DataBinderMapperImpl());
        result.add(new com.da.config.DataBinderMapperImpl());
        result.add(new com.example.search.DataBinderMapperImpl());
        result.add(new com.solririo.iconshape.DataBinderMapperImpl());
        result.add(new com.teldarel.edit.lib.DataBinderMapperImpl());
        result.add(new com.welrovan.editlib.DataBinderMapperImpl());
        result.add(new com.welrovan.lib.theme.DataBinderMapperImpl());
        result.add(new com.welrovan.select.DataBinderMapperImpl());
        result.add(new com.welrovan.select.list.DataBinderMapperImpl());
        result.add(new com.lib.jalraro.DataBinderMapperImpl());
        result.add(new com.midelor.freestyle.DataBinderMapperImpl());
        result.add(new com.midelor.photoframe.DataBinderMapperImpl());
        return result;
    }

    /**
     * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
     * getDataBinder treats 0 as a layout this mapper does not bind. Each constant is also a switch
     * label in getDataBinder, so each must stay unique and positive.
     */
    private static final int LAYOUT_ACTIVITYGUIDELAYOUT = 1;

    private static final int LAYOUT_ACTIVITYGUIDELAYOUTBIGFOLDER = 2;

    private static final int LAYOUT_ACTIVITYGUIDELAYOUTFREESTYLE = 3;

    private static final int LAYOUT_ACTIVITYGUIDELAYOUTICONSHAPE = 4;

    private static final int LAYOUT_ACTIVITYGUIDELAYOUTWALLPAPER = 5;

    private static final int LAYOUT_BLURBATTERYRAMSTORAGEWEATHERVIEW = 6;

    private static final int LAYOUT_BLURFRAMEWEATHERVIEW = 7;

    private static final int LAYOUT_DIALOGQUOTEEDIT = 8;

    private static final int LAYOUT_FLIPWIDGETADD = 9;

    private static final int LAYOUT_FLIPWIDGETCONFIGITEM = 10;

    private static final int LAYOUT_FLIPWIDGETCONFIGLAYOUT = 11;

    private static final int LAYOUT_FLIPWIDGETITEMEDITLAYOUT = 12;

    private static final int LAYOUT_PRIMECLOSEADLAYOUT = 13;

    private static final int LAYOUT_PRIMEFEATUREITEM = 14;

    private static final int LAYOUT_SIDEBARDIGITCLOCKLAYOUT = 15;

    private static final int LAYOUT_SIDEBARSYSTEMSTATEINFOLAYOUT = 16;

    private static final int LAYOUT_SIDEBARSYSTEMSTATEINFOLAYOUTVERTICAL = 17;

    private static final int LAYOUT_SIDINGBARFAVORITEAPPSCHILDVIEWFIRST = 18;

    private static final int LAYOUT_SMILECALENDARWEATHERVIEW = 19;

    private static final int LAYOUT_SMILEQUOTEVIEW = 20;

    private static final int LAYOUT_SMILEQUOTEVIEW4X21 = 21;

    private static final int LAYOUT_SMILEQUOTEVIEW4X22 = 22;

    private static final int LAYOUT_SMILEQUOTEVIEW4X23 = 23;

    private static final int LAYOUT_SMILEQUOTEVIEW4X24 = 24;

    private static final int LAYOUT_TESTLAYOUT = 25;

    private static final int LAYOUT_VIVOWEATHERCLOCKLAYOUT = 26;

    /**
     * The highest local number, 27, equals the number of layouts, which is why the lookup table
     * below is created with room for 27 entries.
     */
    private static final int LAYOUT_WIDGETTHEMESITEMLAYOUT = 27;

    /**
     * Keys are R.layout resource ids and values are the local numbers above. Looking up an id that
     * was never put here gives 0; for example, R.layout.prime_feature_item gives 14, while a
     * layout that belongs to one of the dependency mappers gives 0.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(27);

    static {
        // Filled once at class load, before any getDataBinder call can read it. Each resource id
        // is put exactly once, and each value from 1 to 27 selects exactly one case of the switch
        // in getDataBinder.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guide_layout, LAYOUT_ACTIVITYGUIDELAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guide_layout_big_folder, LAYOUT_ACTIVITYGUIDELAYOUTBIGFOLDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guide_layout_free_style, LAYOUT_ACTIVITYGUIDELAYOUTFREESTYLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guide_layout_icon_shape, LAYOUT_ACTIVITYGUIDELAYOUTICONSHAPE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guide_layout_wallpaper, LAYOUT_ACTIVITYGUIDELAYOUTWALLPAPER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.blur_battery_ram_storage_weather_view, LAYOUT_BLURBATTERYRAMSTORAGEWEATHERVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.blur_frame_weather_view, LAYOUT_BLURFRAMEWEATHERVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_quote_edit, LAYOUT_DIALOGQUOTEEDIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flip_widget_add, LAYOUT_FLIPWIDGETADD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flip_widget_config_item, LAYOUT_FLIPWIDGETCONFIGITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flip_widget_config_layout, LAYOUT_FLIPWIDGETCONFIGLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flip_widget_item_edit_layout, LAYOUT_FLIPWIDGETITEMEDITLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prime_close_ad_layout, LAYOUT_PRIMECLOSEADLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prime_feature_item, LAYOUT_PRIMEFEATUREITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sidebar_digit_clock_layout, LAYOUT_SIDEBARDIGITCLOCKLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sidebar_system_state_info_layout, LAYOUT_SIDEBARSYSTEMSTATEINFOLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sidebar_system_state_info_layout_vertical, LAYOUT_SIDEBARSYSTEMSTATEINFOLAYOUTVERTICAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.siding_bar_favoriteapps_childview_first, LAYOUT_SIDINGBARFAVORITEAPPSCHILDVIEWFIRST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smile_calendar_weather_view, LAYOUT_SMILECALENDARWEATHERVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smile_quote_view, LAYOUT_SMILEQUOTEVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smile_quote_view_4x2_1, LAYOUT_SMILEQUOTEVIEW4X21);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smile_quote_view_4x2_2, LAYOUT_SMILEQUOTEVIEW4X22);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smile_quote_view_4x2_3, LAYOUT_SMILEQUOTEVIEW4X23);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smile_quote_view_4x2_4, LAYOUT_SMILEQUOTEVIEW4X24);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.test_layout, LAYOUT_TESTLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vivo_weather_clock_layout, LAYOUT_VIVOWEATHERCLOCKLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_themes_item_layout, LAYOUT_WIDGETTHEMESITEMLAYOUT);
    }

    /**
     * Builds the binding for a layout with a single root view. It returns null when layoutId is
     * not one of the 27 layouts here. It throws RuntimeException when the root has no tag, and
     * IllegalArgumentException when the tag is anything other than that layout's "_0" tag.
     * Otherwise it returns a binding whose views are resolved and whose expressions are all
     * pending for a first evaluation.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Translates the global resource id into 1 to 27. For example, R.layout.test_layout
        // becomes 25 and lands in the LAYOUT_TESTLAYOUT case.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // A result of 0 means the id is not known here. The method then skips every check and
        // reaches the final return null without touching the view.
        if(localizedLayoutId > 0) {
            // Data binding records which layout a root came from in that root's plain tag. A root
            // with no tag was not prepared for binding, so there is nothing to match against.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every case has the same shape: accept only the exact tag, map the views, build the
            // binding and finish it. No case falls through; each either returns or throws. A
            // different tag could mean a different layout variant whose slot numbers need not
            // match the ones used below.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYGUIDELAYOUT: {
                    // The comparison calls equals on the literal, so a tag that is not a String
                    // also fails here and reaches the throw instead of causing an exception of its
                    // own.
                    if ("layout/activity_guide_layout_0".equals(tag)) {
                        // This layout has 5 slots and no id table. The INCLUDES table lets
                        // mapBindings create bindings for four included layouts, so slots 1 to 4
                        // hold those bindings rather than plain views, and slot 0 is the root.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, GuideLayoutBinding.INCLUDES, null);
                        // Each cast fails with ClassCastException if the include at that slot is
                        // bound to a different class than expected.
                        BigFolderLayoutBinding bigFolder = (BigFolderLayoutBinding) bindings[1];
                        FreeStyleLayoutBinding freeStyle = (FreeStyleLayoutBinding) bindings[2];
                        IconShapeLayoutBinding iconShape = (IconShapeLayoutBinding) bindings[3];
                        WallpaperLayoutBinding wallpaper = (WallpaperLayoutBinding) bindings[4];
                        GuideLayoutBinding binding = new GuideLayoutBinding(component, view, bigFolder, freeStyle, iconShape, wallpaper);
                        // -1L sets all 64 bits of the flag word, so on the first pass every bit
                        // the binding tests counts as changed.
                        binding.dirtyFlags = -1L;
                        // Links each included binding to this outer one, so running this binding's
                        // pending work also drives theirs. These four calls read the binding's own
                        // fields, so they must come after the constructor.
                        binding.setContainedBinding(binding.bigFolderBinding);
                        binding.setContainedBinding(binding.freeStyleBinding);
                        binding.setContainedBinding(binding.iconShapeBinding);
                        binding.setContainedBinding(binding.wallpaperBinding);
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        // Stores the binding on the root view under the data binding key rather
                        // than the plain tag cleared just before. DataBindingUtil.getBinding later
                        // finds the binding there.
                        binding.setRootTag(view);
                        // Runs last, once fields, flags and tags are all in place, so whatever
                        // rebind it leads to sees a fully built binding.
                        binding.invalidateAll();
                        return binding;
                    }
                    // Reached for any other tag, such as one ending in "_1". The message includes
                    // the received tag, which shows which variant arrived.
                    throw new IllegalArgumentException("The tag for activity_guide_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYGUIDELAYOUTBIGFOLDER: {
                    if ("layout/activity_guide_layout_big_folder_0".equals(tag)) {
                        // Seven slots: slot 0 is the root ConstraintLayout, and the binding
                        // class's id-to-slot table places the other views at slots 1 to 6. There
                        // are no includes, so the includes argument is null.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, null, ActivityGuideLayoutBigFolderBinding.sViewsWithIds);
                        // Each cast checks the view type at its slot. If the layout moves a view
                        // or changes its type, the matching line here throws ClassCastException.
                        ConstraintLayout layout = (ConstraintLayout) bindings[3];
                        ImageView view1 = (ImageView) bindings[5];
                        TextView view2 = (TextView) bindings[6];
                        TextView view3 = (TextView) bindings[2];
                        ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
                        ImageView view4 = (ImageView) bindings[4];
                        ActivityGuideLayoutBigFolderBinding binding = new ActivityGuideLayoutBigFolderBinding(component, view, view2);
                        // This class names its flag field mDirtyFlags. It gets the same all-bits
                        // value, so the first pass evaluates everything.
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for activity_guide_layout_big_folder is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYGUIDELAYOUTFREESTYLE: {
                    if ("layout/activity_guide_layout_free_style_0".equals(tag)) {
                        // Same seven-slot size as the big-folder case, but slot 5 holds a
                        // ShapeView and slot 6 a TextView. The two id tables are therefore not
                        // interchangeable.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, null, ActivityGuideLayoutFreeStyleBinding.sViewsWithIds);
                        ConstraintLayout layout = (ConstraintLayout) bindings[3];
                        TextView view1 = (TextView) bindings[6];
                        ShapeView view2 = (ShapeView) bindings[5];
                        TextView view3 = (TextView) bindings[2];
                        ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
                        ImageView view4 = (ImageView) bindings[4];
                        ActivityGuideLayoutFreeStyleBinding binding = new ActivityGuideLayoutFreeStyleBinding(component, view, view1);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        // As in the other cases, invalidation comes after the root tag is cleared
                        // and the binding is attached.
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for activity_guide_layout_free_style is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYGUIDELAYOUTICONSHAPE: {
                    if ("layout/activity_guide_layout_icon_shape_0".equals(tag)) {
                        // 24 slots, from 0 to 23. Slots 1 to 23 are each cast once, and slot 0 is
                        // the root whose tag is cleared below.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 24, null, ActivityGuideLayoutIconShapeBinding.sViewsWithIds);
                        TextView view1 = (TextView) bindings[3];
                        TextView view2 = (TextView) bindings[2];
                        ConstraintLayout layout = (ConstraintLayout) bindings[1];
                        ImageView view3 = (ImageView) bindings[16];
                        ImageView view4 = (ImageView) bindings[20];
                        ImageView view5 = (ImageView) bindings[19];
                        LinearLayout layout1 = (LinearLayout) bindings[14];
                        ImageView view6 = (ImageView) bindings[22];
                        ImageView view7 = (ImageView) bindings[23];
                        ConstraintLayout layout2 = (ConstraintLayout) bindings[4];
                        ImageView view8 = (ImageView) bindings[18];
                        ImageView view9 = (ImageView) bindings[17];
                        ImageView view10 = (ImageView) bindings[15];
                        ImageView view11 = (ImageView) bindings[21];
                        ImageView view12 = (ImageView) bindings[6];
                        ImageView view13 = (ImageView) bindings[7];
                        ImageView view14 = (ImageView) bindings[8];
                        ImageView view15 = (ImageView) bindings[9];
                        ImageView view16 = (ImageView) bindings[10];
                        ImageView view17 = (ImageView) bindings[11];
                        ImageView view18 = (ImageView) bindings[12];
                        ImageView view19 = (ImageView) bindings[13];
                        ImageView view20 = (ImageView) bindings[5];
                        // The nineteen views are passed in the constructor's parameter order, not
                        // in slot order: slot 16 first, then 20, 19 and 14. Most arguments are
                        // ImageView, so swapping two would still compile but bind the wrong icon
                        // to each field.
                        ActivityGuideLayoutIconShapeBinding binding = new ActivityGuideLayoutIconShapeBinding(component, view, view3, view4, view5, layout1, view6, view7, layout2, view8,
                                view9, view10, view11, view12, view13, view14, view15, view16, view17, view18, view19);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for activity_guide_layout_icon_shape is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYGUIDELAYOUTWALLPAPER: {
                    if ("layout/activity_guide_layout_wallpaper_0".equals(tag)) {
                        // 16 slots. Slot 2 holds the root of an included layout, which is wrapped
                        // by hand below instead of through an INCLUDES table, so the includes
                        // argument is null here as well.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 16, null, ActivityGuideLayoutWallpaperBinding.sViewsWithIds);
                        CheckBox box = (CheckBox) bindings[8];
                        CheckBox box1 = (CheckBox) bindings[13];
                        TextView view1 = (TextView) bindings[4];
                        ConstraintLayout layout = (ConstraintLayout) bindings[3];
                        LinearLayout layout1 = (LinearLayout) bindings[7];
                        TextView view2 = (TextView) bindings[15];
                        ImageView view3 = (ImageView) bindings[11];
                        LinearLayout layout2 = (LinearLayout) bindings[12];
                        LinearLayout layout3 = (LinearLayout) bindings[5];
                        // The include at index 2 is optional; it only gets a binding when present.
                        Object includedView = bindings[2];
                        IncludedLayoutBinding included;
                        if (includedView != null) {
                            // The cast assumes that the include's root is a LinearLayout; any
                            // other root type throws ClassCastException.
                            LinearLayout includedRoot = (LinearLayout) includedView;
                            included = new IncludedLayoutBinding(includedRoot, 4);
                        } else {
                            // A null here is passed to the constructor as it is, so code that uses
                            // this binding must allow the included binding to be null.
                            included = null;
                        }
                        RelativeLayout layout4 = (RelativeLayout) bindings[1];
                        ImageView view4 = (ImageView) bindings[6];
                        TextView view5 = (TextView) bindings[9];
                        RelativeLayout layout5 = (RelativeLayout) bindings[10];
                        TextView view6 = (TextView) bindings[14];
                        // Argument order decides which field each view lands in. The check box
                        // from slot 8 comes first and the one from slot 13 second, followed by the
                        // layouts and views in the constructor's own order.
                        ActivityGuideLayoutWallpaperBinding binding = new ActivityGuideLayoutWallpaperBinding(component, view, box, box1, layout1, view2, layout2, included, layout4, view4,
                                view5, layout5, view6);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        // Besides the root, the currentPhoneFrame view also has its plain tag
                        // cleared. It is read through the binding's field, so this line must
                        // follow construction.
                        binding.currentPhoneFrame.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for activity_guide_layout_wallpaper is invalid. Received: " + tag);
                }
                case  LAYOUT_BLURBATTERYRAMSTORAGEWEATHERVIEW: {
                    if ("layout/blur_battery_ram_storage_weather_view_0".equals(tag)) {
                        // 19 slots. This binding class calls its id table viewIdToIndex and its
                        // flag field dirtyFlags, unlike the classes that use sViewsWithIds and
                        // mDirtyFlags.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 19, null, BatteryRamStorageBinding.viewIdToIndex);
                        ImageView view1 = (ImageView) bindings[7];
                        TextView view2 = (TextView) bindings[6];
                        TextView view3 = (TextView) bindings[11];
                        TextClock clock = (TextClock) bindings[4];
                        TextClock clock1 = (TextClock) bindings[3];
                        TextView view4 = (TextView) bindings[5];
                        TextClock clock2 = (TextClock) bindings[14];
                        TextView view5 = (TextView) bindings[10];
                        ImageView view6 = (ImageView) bindings[12];
                        Guideline guideline = (Guideline) bindings[8];
                        ConstraintLayout layout = (ConstraintLayout) bindings[1];
                        TextView view7 = (TextView) bindings[15];
                        TextView view8 = (TextView) bindings[16];
                        TextView view9 = (TextView) bindings[17];
                        TextView view10 = (TextView) bindings[18];
                        ShapeableImageView view11 = (ShapeableImageView) bindings[2];
                        Guideline guideline1 = (Guideline) bindings[13];
                        CustomInspectLiuDigitalClock clock3 = (CustomInspectLiuDigitalClock) bindings[9];
                        // Slot 0 is the root. It is kept as a local so that it can be passed to
                        // the constructor as the last argument.
                        ConstraintLayout layout1 = (ConstraintLayout) bindings[0];
                        BatteryRamStorageBinding binding = new BatteryRamStorageBinding(component, view, view1, view2, view3, clock, clock1, view4, layout,
                                view7, view8, view9, view10, view11, clock3, layout1);
                        binding.dirtyFlags = -1L;
                        // The root's tag is cleared through the binding's rootLayout field, not
                        // through slot 0 directly, so the binding must exist first.
                        binding.rootLayout.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for blur_battery_ram_storage_weather_view is invalid. Received: " + tag);
                }
                case  LAYOUT_BLURFRAMEWEATHERVIEW: {
                    if ("layout/blur_frame_weather_view_0".equals(tag)) {
                        // Nine slots. The root at slot 0 is a BlurConstraintLayout rather than a
                        // plain ConstraintLayout, and the cast must match that.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 9, null, BlurFrameBinding.viewIdToIndex);
                        TextView view1 = (TextView) bindings[5];
                        TextClock clock = (TextClock) bindings[8];
                        TextView view2 = (TextView) bindings[4];
                        ImageView view3 = (ImageView) bindings[6];
                        ImageView view4 = (ImageView) bindings[1];
                        Guideline guideline = (Guideline) bindings[2];
                        ImageView view5 = (ImageView) bindings[7];
                        CustomInspectLiuDigitalClock clock1 = (CustomInspectLiuDigitalClock) bindings[3];
                        BlurConstraintLayout layout = (BlurConstraintLayout) bindings[0];
                        BlurFrameBinding binding = new BlurFrameBinding(component, view, view4, layout);
                        binding.dirtyFlags = -1L;
                        // This is read through the rootLayout field, so it must stay after the
                        // constructor that sets that field.
                        binding.rootLayout.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for blur_frame_weather_view is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGQUOTEEDIT: {
                    if ("layout/dialog_quote_edit_0".equals(tag)) {
                        // Seven slots: a RadioButton, an EditText, two TextViews and two
                        // RecyclerViews, with the root ConstraintLayout at slot 0.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, null, EditQuoteBindingImpl.sViewsWithIds);
                        RadioButton button = (RadioButton) bindings[3];
                        EditText text = (EditText) bindings[2];
                        TextView view1 = (TextView) bindings[1];
                        RecyclerView view2 = (RecyclerView) bindings[6];
                        RecyclerView view3 = (RecyclerView) bindings[4];
                        TextView view4 = (TextView) bindings[5];
                        // The two RecyclerViews are passed in reverse slot order, slot 4 before
                        // slot 6, so their fields follow the constructor, not the slots.
                        EditQuoteBindingImpl binding = new EditQuoteBindingImpl(component, view, button, text, view3, view2);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for dialog_quote_edit is invalid. Received: " + tag);
                }
                case  LAYOUT_FLIPWIDGETADD: {
                    if ("layout/flip_widget_add_0".equals(tag)) {
                        // The smallest shape, three slots: slot 0 is the root LinearLayout, slot 1
                        // is the LinearLayout passed to the constructor, and slot 2 is an
                        // AppCompatImageView.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, AddButtonBindingImpl.sViewsWithIds);
                        AppCompatImageView view1 = (AppCompatImageView) bindings[2];
                        LinearLayout layout = (LinearLayout) bindings[1];
                        AddButtonBindingImpl binding = new AddButtonBindingImpl(component, view, layout);
                        binding.mDirtyFlags = -1L;
                        ((LinearLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for flip_widget_add is invalid. Received: " + tag);
                }
                case  LAYOUT_FLIPWIDGETCONFIGITEM: {
                    if ("layout/flip_widget_config_item_0".equals(tag)) {
                        // Six slots. Slot 0 is both the root and the first view passed to the
                        // constructor, and slot 2 is an InterceptFrameLayout.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, null, WidgetSwipeBindingImpl.sViewsWithIds);
                        ConstraintLayout layout = (ConstraintLayout) bindings[0];
                        AppCompatImageView view1 = (AppCompatImageView) bindings[5];
                        ImageView view2 = (ImageView) bindings[4];
                        InterceptFrameLayout layout1 = (InterceptFrameLayout) bindings[2];
                        ImageView view3 = (ImageView) bindings[1];
                        TextView view4 = (TextView) bindings[3];
                        WidgetSwipeBindingImpl binding = new WidgetSwipeBindingImpl(component, view, layout, view1, view2, layout1, view4);
                        binding.mDirtyFlags = -1L;
                        // The root's tag is cleared through the binding's rootLayout field, the
                        // same view that came from slot 0.
                        binding.rootLayout.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for flip_widget_config_item is invalid. Received: " + tag);
                }
                case  LAYOUT_FLIPWIDGETCONFIGLAYOUT: {
                    if ("layout/flip_widget_config_layout_0".equals(tag)) {
                        // 16 slots, mixing TextViews, a fast scroller, two ProgressBars, two
                        // FrameLayouts and two custom RecyclerView types. The cast at slot 9 is to
                        // View itself, so any view type is accepted there.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 16, null, WidgetsListBindingImpl.sViewsWithIds);
                        TextView view1 = (TextView) bindings[3];
                        TextView view2 = (TextView) bindings[11];
                        TextView view3 = (TextView) bindings[4];
                        RecyclerViewFastScroller scroller = (RecyclerViewFastScroller) bindings[15];
                        TextView view4 = (TextView) bindings[13];
                        WidgetsContainerView view5 = (WidgetsContainerView) bindings[8];
                        ProgressBar bar = (ProgressBar) bindings[14];
                        FrameLayout layout = (FrameLayout) bindings[10];
                        View view6 = (View) bindings[9];
                        TextView view7 = (TextView) bindings[2];
                        RelativeLayout layout1 = (RelativeLayout) bindings[1];
                        ProgressBar bar1 = (ProgressBar) bindings[6];
                        FrameLayout layout2 = (FrameLayout) bindings[7];
                        SwipeMenuRecyclerView view8 = (SwipeMenuRecyclerView) bindings[5];
                        WidgetsRecyclerView view9 = (WidgetsRecyclerView) bindings[12];
                        // Of the two ProgressBars, the constructor receives the one at slot 6, not
                        // the one at slot 14.
                        WidgetsListBindingImpl binding = new WidgetsListBindingImpl(component, view, view1, view5, layout, view6, bar1, layout2, view8);
                        binding.mDirtyFlags = -1L;
                        ((RelativeLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for flip_widget_config_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_FLIPWIDGETITEMEDITLAYOUT: {
                    if ("layout/flip_widget_item_edit_layout_0".equals(tag)) {
                        // Eight slots: seven ShapeableImageViews at slots 1 to 7 in order, and the
                        // root ConstraintLayout at slot 0, which the constructor takes last.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 8, null, ColorItemsBindingImpl.sViewsWithIds);
                        ShapeableImageView view1 = (ShapeableImageView) bindings[1];
                        ShapeableImageView view2 = (ShapeableImageView) bindings[2];
                        ShapeableImageView view3 = (ShapeableImageView) bindings[3];
                        ShapeableImageView view4 = (ShapeableImageView) bindings[4];
                        ShapeableImageView view5 = (ShapeableImageView) bindings[5];
                        ShapeableImageView view6 = (ShapeableImageView) bindings[6];
                        ShapeableImageView view7 = (ShapeableImageView) bindings[7];
                        ConstraintLayout layout = (ConstraintLayout) bindings[0];
                        // Here the argument order follows slot order 1 to 7, so the seven image
                        // views map one to one onto the constructor's parameters, with the root
                        // appended.
                        ColorItemsBindingImpl binding = new ColorItemsBindingImpl(component, view, view1, view2, view3, view4, view5, view6, view7, layout);
                        binding.mDirtyFlags = -1L;
                        binding.rootLayout.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for flip_widget_item_edit_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_PRIMECLOSEADLAYOUT: {
                    if ("layout/prime_close_ad_layout_0".equals(tag)) {
                        // 14 slots, including three CardViews, a Button and a RecyclerView. The
                        // root ConstraintLayout is at slot 0.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 14, null, PrimeCloseAdLayoutBinding.sViewsWithIds);
                        TextView view1 = (TextView) bindings[8];
                        ImageView view2 = (ImageView) bindings[7];
                        CardView view3 = (CardView) bindings[6];
                        ImageView view4 = (ImageView) bindings[1];
                        ImageView view5 = (ImageView) bindings[3];
                        Button button = (Button) bindings[5];
                        CardView view6 = (CardView) bindings[2];
                        TextView view7 = (TextView) bindings[4];
                        RecyclerView view8 = (RecyclerView) bindings[9];
                        TextView view9 = (TextView) bindings[13];
                        ImageView view10 = (ImageView) bindings[11];
                        CardView view11 = (CardView) bindings[10];
                        TextView view12 = (TextView) bindings[12];
                        // The constructor takes five views here: the TextView at slot 8, the
                        // ImageView at slot 1, the Button, the RecyclerView and the TextView at
                        // slot 13.
                        PrimeCloseAdLayoutBinding binding = new PrimeCloseAdLayoutBinding(component, view, view1, view4, button, view8, view9);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for prime_close_ad_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_PRIMEFEATUREITEM: {
                    if ("layout/prime_feature_item_0".equals(tag)) {
                        // Three slots: the root LinearLayout, an AppCompatImageView at slot 1 and
                        // a TextView at slot 2. They are passed in slot order.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, PrimeFeatureItemBinding2.sViewsWithIds);
                        AppCompatImageView view1 = (AppCompatImageView) bindings[1];
                        TextView view2 = (TextView) bindings[2];
                        PrimeFeatureItemBinding2 binding = new PrimeFeatureItemBinding2(component, view, view1, view2);
                        binding.mDirtyFlags = -1L;
                        ((LinearLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for prime_feature_item is invalid. Received: " + tag);
                }
                case  LAYOUT_SIDEBARDIGITCLOCKLAYOUT: {
                    if ("layout/sidebar_digit_clock_layout_0".equals(tag)) {
                        // Three slots. The constructor takes the TextView at slot 2 before the one
                        // at slot 1, so the two arguments of the same type are easy to swap by
                        // mistake.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, SidebarDigitClockLayoutBinding.sViewsWithIds);
                        TextView view1 = (TextView) bindings[2];
                        TextView view2 = (TextView) bindings[1];
                        SidebarDigitClockLayoutBinding binding = new SidebarDigitClockLayoutBinding(component, view, view1, view2);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for sidebar_digit_clock_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_SIDEBARSYSTEMSTATEINFOLAYOUT: {
                    if ("layout/sidebar_system_state_info_layout_0".equals(tag)) {
                        // 22 slots, and every slot from 1 to 21 is cast. If the view at any slot
                        // changes type, this fails at once with ClassCastException. The
                        // constructor below receives the component, the root and the literal 0.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 22, null, SidebarSystemStateInfoLayoutBinding.sViewsWithIds);
                        TextView view1 = (TextView) bindings[16];
                        TextView view2 = (TextView) bindings[15];
                        ConstraintLayout layout = (ConstraintLayout) bindings[13];
                        Guideline guideline = (Guideline) bindings[6];
                        Guideline guideline1 = (Guideline) bindings[7];
                        ImageView view3 = (ImageView) bindings[14];
                        ImageView view4 = (ImageView) bindings[2];
                        ImageView view5 = (ImageView) bindings[9];
                        ImageView view6 = (ImageView) bindings[18];
                        ConstraintLayout layout1 = (ConstraintLayout) bindings[17];
                        TextView view7 = (TextView) bindings[21];
                        TextView view8 = (TextView) bindings[19];
                        TextView view9 = (TextView) bindings[20];
                        TextView view10 = (TextView) bindings[12];
                        TextView view11 = (TextView) bindings[10];
                        ConstraintLayout layout2 = (ConstraintLayout) bindings[8];
                        TextView view12 = (TextView) bindings[11];
                        TextView view13 = (TextView) bindings[5];
                        TextView view14 = (TextView) bindings[3];
                        ConstraintLayout layout3 = (ConstraintLayout) bindings[1];
                        TextView view15 = (TextView) bindings[4];
                        // This binding class uses mDirtyFlags; the root's plain tag is cleared
                        // through slot 0 as usual.
                        SidebarSystemStateInfoLayoutBinding binding = new SidebarSystemStateInfoLayoutBinding(component, view, 0);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for sidebar_system_state_info_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_SIDEBARSYSTEMSTATEINFOLAYOUTVERTICAL: {
                    if ("layout/sidebar_system_state_info_layout_vertical_0".equals(tag)) {
                        // The vertical form uses 20 slots, and every slot from 1 to 19 is cast.
                        // Unlike the form in the case above, its root at slot 0 is a LinearLayout.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 20, null, SidebarSystemStateInfoLayoutVerticalBinding.sViewsWithIds);
                        TextView view1 = (TextView) bindings[14];
                        TextView view2 = (TextView) bindings[13];
                        ConstraintLayout layout = (ConstraintLayout) bindings[11];
                        ImageView view3 = (ImageView) bindings[12];
                        ImageView view4 = (ImageView) bindings[2];
                        ImageView view5 = (ImageView) bindings[7];
                        ImageView view6 = (ImageView) bindings[16];
                        ConstraintLayout layout1 = (ConstraintLayout) bindings[15];
                        TextView view7 = (TextView) bindings[19];
                        TextView view8 = (TextView) bindings[17];
                        TextView view9 = (TextView) bindings[18];
                        TextView view10 = (TextView) bindings[10];
                        TextView view11 = (TextView) bindings[8];
                        ConstraintLayout layout2 = (ConstraintLayout) bindings[6];
                        TextView view12 = (TextView) bindings[9];
                        TextView view13 = (TextView) bindings[5];
                        TextView view14 = (TextView) bindings[3];
                        ConstraintLayout layout3 = (ConstraintLayout) bindings[1];
                        TextView view15 = (TextView) bindings[4];
                        SidebarSystemStateInfoLayoutVerticalBinding binding = new SidebarSystemStateInfoLayoutVerticalBinding(component, view, 0);
                        binding.mDirtyFlags = -1L;
                        ((LinearLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for sidebar_system_state_info_layout_vertical is invalid. Received: " + tag);
                }
                case  LAYOUT_SIDINGBARFAVORITEAPPSCHILDVIEWFIRST: {
                    if ("layout/siding_bar_favoriteapps_childview_first_0".equals(tag)) {
                        // 22 slots holding ten ImageViews and eleven LinearLayouts. Each slot from
                        // 1 to 21 is cast once, and the root at slot 0 is a LinearLayout.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 22, null, FavoriteAppsBinding.viewIdToIndex);
                        ImageView view1 = (ImageView) bindings[2];
                        ImageView view2 = (ImageView) bindings[21];
                        ImageView view3 = (ImageView) bindings[4];
                        ImageView view4 = (ImageView) bindings[6];
                        ImageView view5 = (ImageView) bindings[8];
                        ImageView view6 = (ImageView) bindings[10];
                        ImageView view7 = (ImageView) bindings[13];
                        ImageView view8 = (ImageView) bindings[15];
                        ImageView view9 = (ImageView) bindings[17];
                        ImageView view10 = (ImageView) bindings[19];
                        LinearLayout layout = (LinearLayout) bindings[1];
                        LinearLayout layout1 = (LinearLayout) bindings[20];
                        LinearLayout layout2 = (LinearLayout) bindings[3];
                        LinearLayout layout3 = (LinearLayout) bindings[5];
                        LinearLayout layout4 = (LinearLayout) bindings[7];
                        LinearLayout layout5 = (LinearLayout) bindings[9];
                        LinearLayout layout6 = (LinearLayout) bindings[12];
                        LinearLayout layout7 = (LinearLayout) bindings[14];
                        LinearLayout layout8 = (LinearLayout) bindings[16];
                        LinearLayout layout9 = (LinearLayout) bindings[18];
                        LinearLayout layout10 = (LinearLayout) bindings[11];
                        FavoriteAppsBinding binding = new FavoriteAppsBinding(component, view, 0);
                        // This class names its flag field dirtyFlags rather than mDirtyFlags.
                        binding.dirtyFlags = -1L;
                        ((LinearLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for siding_bar_favoriteapps_childview_first is invalid. Received: " + tag);
                }
                case  LAYOUT_SMILECALENDARWEATHERVIEW: {
                    if ("layout/smile_calendar_weather_view_0".equals(tag)) {
                        // 21 slots: two TextClocks, seven ImageViews at slots 7 to 13, and seven
                        // TextViews at slots 14 to 20. The constructor takes the TextViews in slot
                        // order, after the root.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 21, null, ClockWeatherBinding.viewIdToIndex);
                        TextClock clock = (TextClock) bindings[6];
                        TextClock clock1 = (TextClock) bindings[5];
                        ConstraintLayout layout = (ConstraintLayout) bindings[1];
                        TextView view1 = (TextView) bindings[3];
                        ImageView view2 = (ImageView) bindings[2];
                        ImageView view3 = (ImageView) bindings[7];
                        ImageView view4 = (ImageView) bindings[8];
                        ImageView view5 = (ImageView) bindings[9];
                        ImageView view6 = (ImageView) bindings[10];
                        ImageView view7 = (ImageView) bindings[11];
                        ImageView view8 = (ImageView) bindings[12];
                        ImageView view9 = (ImageView) bindings[13];
                        TextView view10 = (TextView) bindings[4];
                        ConstraintLayout layout1 = (ConstraintLayout) bindings[0];
                        TextView view11 = (TextView) bindings[14];
                        TextView view12 = (TextView) bindings[15];
                        TextView view13 = (TextView) bindings[16];
                        TextView view14 = (TextView) bindings[17];
                        TextView view15 = (TextView) bindings[18];
                        TextView view16 = (TextView) bindings[19];
                        TextView view17 = (TextView) bindings[20];
                        ClockWeatherBinding binding = new ClockWeatherBinding(component, view, layout1, view11, view12, view13, view14, view15,
                                view16, view17);
                        binding.dirtyFlags = -1L;
                        // The binding's rootLayout field is the root from slot 0 that was passed
                        // first to the constructor, so clearing its tag must follow construction.
                        binding.rootLayout.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for smile_calendar_weather_view is invalid. Received: " + tag);
                }
                case  LAYOUT_SMILEQUOTEVIEW: {
                    if ("layout/smile_quote_view_0".equals(tag)) {
                        // Five slots: slot 1 is a ShapeableImageView, slot 2 a TextView, slot 3 a
                        // Guideline, slot 4 an ImageView and slot 0 the root. The 4x2_1, 4x2_2 and
                        // 4x2_4 cases use the same slot layout with different binding classes.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null, QuoteImageTextBindingImpl.sViewsWithIds);
                        ImageView view1 = (ImageView) bindings[4];
                        Guideline guideline = (Guideline) bindings[3];
                        ShapeableImageView view2 = (ShapeableImageView) bindings[1];
                        TextView view3 = (TextView) bindings[2];
                        ConstraintLayout layout = (ConstraintLayout) bindings[0];
                        QuoteImageTextBindingImpl binding = new QuoteImageTextBindingImpl(component, view, view1, view3, layout);
                        binding.mDirtyFlags = -1L;
                        binding.rootLayout.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for smile_quote_view is invalid. Received: " + tag);
                }
                case  LAYOUT_SMILEQUOTEVIEW4X21: {
                    if ("layout/smile_quote_view_4x2_1_0".equals(tag)) {
                        // Same five-slot layout as smile_quote_view, but this binding class uses
                        // viewIdToIndex and dirtyFlags.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null, QuoteBinding.viewIdToIndex);
                        ImageView view1 = (ImageView) bindings[4];
                        Guideline guideline = (Guideline) bindings[3];
                        ShapeableImageView view2 = (ShapeableImageView) bindings[1];
                        TextView view3 = (TextView) bindings[2];
                        ConstraintLayout layout = (ConstraintLayout) bindings[0];
                        QuoteBinding binding = new QuoteBinding(component, view, view1, view3, layout);
                        binding.dirtyFlags = -1L;
                        binding.rootLayout.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for smile_quote_view_4x2_1 is invalid. Received: " + tag);
                }
                case  LAYOUT_SMILEQUOTEVIEW4X22: {
                    if ("layout/smile_quote_view_4x2_2_0".equals(tag)) {
                        // Five slots again, with the same types at the same positions as
                        // smile_quote_view; only the id table's owning class differs.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null, QuoteEmojiBindingImpl.sViewsWithIds);
                        ImageView view1 = (ImageView) bindings[4];
                        Guideline guideline = (Guideline) bindings[3];
                        ShapeableImageView view2 = (ShapeableImageView) bindings[1];
                        TextView view3 = (TextView) bindings[2];
                        ConstraintLayout layout = (ConstraintLayout) bindings[0];
                        QuoteEmojiBindingImpl binding = new QuoteEmojiBindingImpl(component, view, view1, view3, layout);
                        binding.mDirtyFlags = -1L;
                        binding.rootLayout.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for smile_quote_view_4x2_2 is invalid. Received: " + tag);
                }
                case  LAYOUT_SMILEQUOTEVIEW4X23: {
                    if ("layout/smile_quote_view_4x2_3_0".equals(tag)) {
                        // The 4x2_3 variant adds two ImageViews at slots 5 and 6, giving seven
                        // slots. The constructor takes slots 4, 5 and 6 in order, then the
                        // TextView and the root.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, null, QuoteThreeEmojiBindingImpl.sViewsWithIds);
                        ImageView view1 = (ImageView) bindings[4];
                        ImageView view2 = (ImageView) bindings[5];
                        ImageView view3 = (ImageView) bindings[6];
                        Guideline guideline = (Guideline) bindings[3];
                        ShapeableImageView view4 = (ShapeableImageView) bindings[1];
                        TextView view5 = (TextView) bindings[2];
                        ConstraintLayout layout = (ConstraintLayout) bindings[0];
                        QuoteThreeEmojiBindingImpl binding = new QuoteThreeEmojiBindingImpl(component, view, view1, view2, view3, view5, layout);
                        binding.mDirtyFlags = -1L;
                        binding.rootLayout.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for smile_quote_view_4x2_3 is invalid. Received: " + tag);
                }
                case  LAYOUT_SMILEQUOTEVIEW4X24: {
                    if ("layout/smile_quote_view_4x2_4_0".equals(tag)) {
                        // Same five-slot layout as the first quote variant.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null, QuoteTextEmojiBindingImpl.sViewsWithIds);
                        ImageView view1 = (ImageView) bindings[4];
                        Guideline guideline = (Guideline) bindings[3];
                        ShapeableImageView view2 = (ShapeableImageView) bindings[1];
                        TextView view3 = (TextView) bindings[2];
                        ConstraintLayout layout = (ConstraintLayout) bindings[0];
                        // This variant's binding takes only the TextView from slot 2 and the root,
                        // not the ImageView at slot 4.
                        QuoteTextEmojiBindingImpl binding = new QuoteTextEmojiBindingImpl(component, view, view3, layout);
                        binding.mDirtyFlags = -1L;
                        binding.rootLayout.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for smile_quote_view_4x2_4 is invalid. Received: " + tag);
                }
                case  LAYOUT_TESTLAYOUT: {
                    if ("layout/test_layout_0".equals(tag)) {
                        // Three slots holding two Buttons. The Button at slot 2 is passed before
                        // the one at slot 1.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, DialogButtonsBindingImpl.sViewsWithIds);
                        Button button = (Button) bindings[2];
                        Button button1 = (Button) bindings[1];
                        DialogButtonsBindingImpl binding = new DialogButtonsBindingImpl(component, view, button, button1);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for test_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_VIVOWEATHERCLOCKLAYOUT: {
                    if ("layout/vivo_weather_clock_layout_0".equals(tag)) {
                        // Nine slots. The three TextClocks at slots 3, 4 and 5 are passed as 3, 5
                        // and then 4, with a LinearLayout between them, so the constructor's
                        // order, not slot order, decides which clock fills which field.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 9, null, ClockWidgetBindingImpl.sViewsWithIds);
                        LinearLayout layout = (LinearLayout) bindings[2];
                        TextClock clock = (TextClock) bindings[3];
                        TextClock clock1 = (TextClock) bindings[5];
                        LinearLayout layout1 = (LinearLayout) bindings[6];
                        TextView view1 = (TextView) bindings[7];
                        TextClock clock2 = (TextClock) bindings[4];
                        ImageView view2 = (ImageView) bindings[8];
                        ImageView view3 = (ImageView) bindings[1];
                        ClockWidgetBindingImpl binding = new ClockWidgetBindingImpl(component, view, layout, clock, clock1, layout1, clock2, view3);
                        binding.mDirtyFlags = -1L;
                        ((VivoWeatherView) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for vivo_weather_clock_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_WIDGETTHEMESITEMLAYOUT: {
                    if ("layout/widget_themes_item_layout_0".equals(tag)) {
                        // Unlike every other case, there is no mapBindings call and no flag,
                        // tag-clearing, root-tag or invalidate step here. The constructor receives
                        // the root first and the component second, the reverse of the other cases.
                        return new WidgetThemesItemLayoutBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for widget_themes_item_layout is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids this mapper does not know, since each known id matches a
        // case that either returns or throws.
        return null;
    }

    /**
     * Handles layouts whose root is a merge and so inflate to several top-level views. Null or
     * empty input returns null before any lookup. For a known layout, only views[0] has its tag
     * checked, and a missing tag throws RuntimeException.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        // The same 1-to-27 translation as the single-view overload; an id that is not known here
        // gives 0 and skips the tag check.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Looks up a root tag string in the shared tag-to-id map. Both a null tag and a tag that is
     * not in the map give 0, which the data binding library reads as no layout.
     */
    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // Unboxing happens only after the null test, so a tag that is not in the map yields 0
        // instead of a NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Returns the variable name for a BR id from the one-entry table. Id 0 gives "_all", and any
     * other id gives null, as SparseArray.get does for missing keys; for example,
     * convertBrIdToString(3) returns null.
     */
    @Override
    public final String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /** The tag of each layout this mapper binds, with the layout's id: LayoutIdMap's map. */
    private static final class InnerLayoutIdLookup {
        /**
         * A holder class loads on first use, so this field is set the first time getLayoutId looks
         * up a non-null tag. It refers to the same map object as LayoutIdMap.layoutIds rather than
         * a copy, so later changes to that map also show up here.
         */
        @SuppressWarnings("unchecked")
        static final java.util.HashMap<String, Integer> sKeys = LayoutIdMap.layoutIds;
    }

    /** The binding variable names by id; the layouts bind no variables. */
    private static final class InnerBrLookup {
        /**
         * The capacity of 1 fits the single entry put below. The table is created the first time
         * convertBrIdToString runs.
         */
        static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<>(1);

        static {
            // Id 0 is the data binding library's catch-all "_all" id, which signals that every
            // variable may have changed.
            sKeys.put(0, "_all");
        }
    }
}
