/*
 * Maps fifteen layouts to their data binding classes for the androidx data binding runtime. A
 * static SparseIntArray turns each R.layout id into a local case number from 1 to 15.
 * getDataBinder uses that number to pick a case and checks that the inflated root carries the
 * expected "layout/<name>_0" tag. It then collects the tagged views with
 * ViewDataBinding.mapBindings, builds the matching BindingImpl, marks it fully dirty and requests
 * a rebind. Layouts not in the table give null, and collectDependencies hands the runtime two more
 * mappers to ask. getLayoutId and convertBrIdToString answer the reverse lookups from static
 * tables held in DataBindingLayouts and CategoryNames.
 */
package com.collection.widgetbox;

import app.binding.CountdownRowBindingImpl;
import app.binding.FontListBindingImpl;
import app.binding.GalleryWidgetBindingImpl;
import app.binding.PermissionRowBindingImpl;
import app.binding.PhotoRowBindingImpl;
import app.binding.PremiumBindingImpl;
import app.binding.RatingBindingImpl;
import app.binding.RepeatRowBindingImpl;
import app.binding.SwitchRowBindingImpl;
import app.binding.TextPairBindingImpl;
import app.binding.ThemeListBindingImpl;
import app.binding.ThumbnailBindingImpl;
import app.binding.TitleEditBindingImpl;
import app.binding.TitleEditRowBindingImpl;
import app.binding.WidgetSaveBindingImpl;
import app.launcher.controller.AnimatorHolder;
import app.media.picker.PhotoPickerHelper;
import app.widget5.CategoryNames;
import app.widget5.DataBindingLayouts;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.collection.dalnorio.customview.IndicatorView;
import com.collection.dalnorio.views.PreviewEditRecyclerView;
import com.collection.dalnorio.views.RoundImageView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.t.launcher.cool.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state: every lookup goes through static tables, so any instance gives the same
 * answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keyed by R.layout id, valued by the case number that getDataBinder switches on; it is filled
     * once, when the class loads.
     */
    public static final SparseIntArray layoutIds;

    static {
        // Capacity 15 matches the fifteen entries put below, so the array does not grow while the
        // class loads.
        SparseIntArray sparseIntArray = new SparseIntArray(15);
        layoutIds = sparseIntArray;
        // Each value must equal a case label in getDataBinder's switch. A layout added here with a
        // number no case handles drops out of the switch and yields null rather than an error.
        sparseIntArray.put(R.layout.activity_edit, 1);
        sparseIntArray.put(R.layout.activity_prime_pro, 2);
        sparseIntArray.put(R.layout.activity_widget_set_edit, 3);
        sparseIntArray.put(R.layout.edit_widget_theme_item, 4);
        sparseIntArray.put(R.layout.edititem_difficult_game, 5);
        sparseIntArray.put(R.layout.edititem_font, 6);
        sparseIntArray.put(R.layout.edititem_function, 7);
        sparseIntArray.put(R.layout.edititem_permission, 8);
        sparseIntArray.put(R.layout.edititem_photo, 9);
        sparseIntArray.put(R.layout.edititem_position, 10);
        sparseIntArray.put(R.layout.edititem_repeat, 11);
        sparseIntArray.put(R.layout.edititem_target, 12);
        sparseIntArray.put(R.layout.edititem_title, 13);
        sparseIntArray.put(R.layout.new_edititem_theme, 14);
        sparseIntArray.put(R.layout.rating_app_dialog_layout, 15);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Capacity matches the two mappers added. The runtime also asks these mappers about
        // layouts and BR ids that this one does not handle.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.midelor.photoframe.DataBinderMapperImpl());
        return result;
    }

    /**
     * Builds the binding for a layout with a single root view. A layout id missing from layoutIds
     * gives null. A known id whose root has no tag throws RuntimeException. A tag that differs
     * from the expected "layout/<name>_0" throws IllegalArgumentException naming the tag it
     * received.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, which is why the case numbers start at 1
        // and the check below is > 0.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // Checked once before the switch, so every known layout needs a tagged root, while
            // unknown layouts never reach this throw.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every case follows the same order: match the tag, map the tagged views into a slot
            // array with the root in slot 0, construct the binding, set every dirty bit, clear the
            // root's plain tag, attach the binding with setRootTag, then call invalidateAll.
            switch(localizedLayoutId) {
                case 1: {
                    if("layout/activity_edit_0".equals(tag)) {
                        // The slot count, 13 here, must cover every index read below (0 to 12).
                        // mapBindings puts each view it finds at its index, and sViewIds supplies
                        // the views it finds by id rather than by tag.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 13, null, GalleryWidgetBindingImpl.sViewIds);
                        LinearLayout firstLayout = (LinearLayout) bindings[8];
                        LinearLayout secondLayout = (LinearLayout) bindings[11];
                        FragmentContainerView fragmentContainer = (FragmentContainerView) bindings[7];
                        RecyclerView recyclerView = (RecyclerView) bindings[4];
                        IndicatorView indicatorView = (IndicatorView) bindings[5];
                        View firstView = (View) bindings[2];
                        CheckBox checkBox = (CheckBox) bindings[10];
                        LinearLayout thirdLayout = (LinearLayout) bindings[6];
                        PreviewEditRecyclerView previewList = (PreviewEditRecyclerView) bindings[3];
                        View secondView = (View) bindings[9];
                        Object included = bindings[1];
                        // Slot 1 holds an included layout's root. It is wrapped with
                        // AnimatorHolder.bind only when present; otherwise null goes to the
                        // constructor.
                        AnimatorHolder includedBinding = included != null ? AnimatorHolder.bind((View) included) : null;
                        TextView textView = (TextView) bindings[12];
                        GalleryWidgetBindingImpl binding = new GalleryWidgetBindingImpl(component, view, secondLayout, recyclerView, firstView, previewList, thirdLayout, includedBinding);
                        // -1L sets all 64 bits of the dirty mask, so no bound value counts as
                        // already applied before the first rebind.
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        // setRootTag attaches this binding to the root view so the binding can
                        // later be found from that view. It runs after mapBindings has read the
                        // tags and after the root's plain tag has been cleared.
                        binding.setRootTag(view);
                        // Requests a rebind of every expression. It comes last so the binding is
                        // fully attached to its root before any rebind is scheduled.
                        binding.invalidateAll();
                        return binding;
                    }
                    // Reached when the root is tagged for another layout or variant; the exception
                    // message combines the fixed text with the tag received.
                    throw new IllegalArgumentException(PhotoPickerHelper.concatObject(tag, "The tag for activity_edit is invalid. Received: "));
                }
                case 2: {
                    // Example: inflating activity_prime_pro gives layoutIds value 2, so this case
                    // runs. A root tagged "layout/activity_prime_pro_0" yields a
                    // PremiumBindingImpl over 5 slots, and any other non-null tag reaches the
                    // throw below.
                    if("layout/activity_prime_pro_0".equals(tag)) {
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null, PremiumBindingImpl.sViewIds);
                        TextView firstText = (TextView) bindings[4];
                        ImageView imageView = (ImageView) bindings[1];
                        TextView secondText = (TextView) bindings[2];
                        LinearLayout rootLayout = (LinearLayout) bindings[0];
                        RecyclerView recyclerView = (RecyclerView) bindings[3];
                        PremiumBindingImpl binding = new PremiumBindingImpl(component, view, firstText, imageView, secondText, rootLayout, recyclerView);
                        binding.mDirtyFlags = -1L;
                        binding.container.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(PhotoPickerHelper.concatObject(tag, "The tag for activity_prime_pro is invalid. Received: "));
                }
                case 3: {
                    if("layout/activity_widget_set_edit_0".equals(tag)) {
                        // Six slots, 0 to 5. As in case 1, slot 1 is an included layout that goes
                        // through AnimatorHolder.bind only when it is present.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, null, WidgetSaveBindingImpl.sViewIds);
                        LinearLayout linearLayout = (LinearLayout) bindings[4];
                        RecyclerView recyclerView = (RecyclerView) bindings[3];
                        PreviewEditRecyclerView previewList = (PreviewEditRecyclerView) bindings[2];
                        Object included = bindings[1];
                        if (included != null) {
                            AnimatorHolder.bind((View) included);
                        }
                        TextView textView = (TextView) bindings[5];
                        WidgetSaveBindingImpl binding = new WidgetSaveBindingImpl(component, view, 0);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(PhotoPickerHelper.concatObject(tag, "The tag for activity_widget_set_edit is invalid. Received: "));
                }
                case 4: {
                    if("layout/edit_widget_theme_item_0".equals(tag)) {
                        // Two slots, root in 0 and one ImageView in 1, the smallest mapping in
                        // this switch.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, ThumbnailBindingImpl.sViewIds);
                        ImageView imageView = (ImageView) bindings[1];
                        ThumbnailBindingImpl binding = new ThumbnailBindingImpl(component, view, imageView);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(PhotoPickerHelper.concatObject(tag, "The tag for edit_widget_theme_item is invalid. Received: "));
                }
                case 5: {
                    if("layout/edititem_difficult_game_0".equals(tag)) {
                        // Three slots: the root LinearLayout in 0 and two TextViews in 1 and 2.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, TextPairBindingImpl.sViewIds);
                        TextView firstText = (TextView) bindings[1];
                        TextView secondText = (TextView) bindings[2];
                        TextPairBindingImpl binding = new TextPairBindingImpl(component, view, 0);
                        binding.mDirtyFlags = -1L;
                        ((LinearLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(PhotoPickerHelper.concatObject(tag, "The tag for edititem_difficult_game is invalid. Received: "));
                }
                case 6: {
                    if("layout/edititem_font_0".equals(tag)) {
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, FontListBindingImpl.sViewIds);
                        ImageView imageView = (ImageView) bindings[1];
                        RecyclerView recyclerView = (RecyclerView) bindings[2];
                        FontListBindingImpl binding = new FontListBindingImpl(component, view, recyclerView);
                        binding.mDirtyFlags = -1L;
                        ((LinearLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(PhotoPickerHelper.concatObject(tag, "The tag for edititem_font is invalid. Received: "));
                }
                case 7: {
                    if("layout/edititem_function_0".equals(tag)) {
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null, SwitchRowBindingImpl.sViewIds);
                        LinearLayout linearLayout = (LinearLayout) bindings[2];
                        LinearLayout rootLayout = (LinearLayout) bindings[0];
                        RelativeLayout relativeLayout = (RelativeLayout) bindings[1];
                        SwitchMaterial firstSwitch = (SwitchMaterial) bindings[3];
                        SwitchMaterial secondSwitch = (SwitchMaterial) bindings[4];
                        SwitchRowBindingImpl binding = new SwitchRowBindingImpl(component, view, rootLayout);
                        binding.mDirtyFlags = -1L;
                        binding.rootLayout.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(PhotoPickerHelper.concatObject(tag, "The tag for edititem_function is invalid. Received: "));
                }
                case 8: {
                    if("layout/edititem_permission_0".equals(tag)) {
                        // Five slots: the root LinearLayout in 0, a RelativeLayout in 1, an inner
                        // LinearLayout in 2, the image in 3 and the switch in 4.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null, PermissionRowBindingImpl.sViewIds);
                        ImageView imageView = (ImageView) bindings[3];
                        LinearLayout linearLayout = (LinearLayout) bindings[2];
                        LinearLayout rootLayout = (LinearLayout) bindings[0];
                        RelativeLayout relativeLayout = (RelativeLayout) bindings[1];
                        SwitchMaterial permissionSwitch = (SwitchMaterial) bindings[4];
                        PermissionRowBindingImpl binding = new PermissionRowBindingImpl(component, view, rootLayout);
                        binding.mDirtyFlags = -1L;
                        binding.rootLayout.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(PhotoPickerHelper.concatObject(tag, "The tag for edititem_permission is invalid. Received: "));
                }
                case 9: {
                    if("layout/edititem_photo_0".equals(tag)) {
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, PhotoRowBindingImpl.sViewIds);
                        ImageView imageView = (ImageView) bindings[2];
                        RoundImageView roundImageView = (RoundImageView) bindings[1];
                        LinearLayout rootLayout = (LinearLayout) bindings[0];
                        PhotoRowBindingImpl binding = new PhotoRowBindingImpl(component, view, rootLayout);
                        binding.mDirtyFlags = -1L;
                        binding.rootLayout.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(PhotoPickerHelper.concatObject(tag, "The tag for edititem_photo is invalid. Received: "));
                }
                case 10: {
                    if("layout/edititem_position_0".equals(tag)) {
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null, TitleEditRowBindingImpl.sViewIds);
                        TextView textView = (TextView) bindings[3];
                        ImageView imageView = (ImageView) bindings[4];
                        LinearLayout linearLayout = (LinearLayout) bindings[2];
                        LinearLayout rootLayout = (LinearLayout) bindings[0];
                        RelativeLayout relativeLayout = (RelativeLayout) bindings[1];
                        TitleEditRowBindingImpl binding = new TitleEditRowBindingImpl(component, view, rootLayout);
                        binding.mDirtyFlags = -1L;
                        binding.rootLayout.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(PhotoPickerHelper.concatObject(tag, "The tag for edititem_position is invalid. Received: "));
                }
                case 11: {
                    if("layout/edititem_repeat_0".equals(tag)) {
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, RepeatRowBindingImpl.sViewIds);
                        ImageView imageView = (ImageView) bindings[3];
                        LinearLayout rootLayout = (LinearLayout) bindings[0];
                        RelativeLayout relativeLayout = (RelativeLayout) bindings[1];
                        TextView textView = (TextView) bindings[2];
                        RepeatRowBindingImpl binding = new RepeatRowBindingImpl(component, view, rootLayout);
                        binding.mDirtyFlags = -1L;
                        binding.rootLayout.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(PhotoPickerHelper.concatObject(tag, "The tag for edititem_repeat is invalid. Received: "));
                }
                case 12: {
                    if("layout/edititem_target_0".equals(tag)) {
                        // Seven slots: two RelativeLayout rows at 1 and 4, TextViews at 2, 3 and
                        // 5, and the image at 6.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, null, CountdownRowBindingImpl.sViewIds);
                        TextView firstText = (TextView) bindings[2];
                        TextView secondText = (TextView) bindings[3];
                        ImageView imageView = (ImageView) bindings[6];
                        LinearLayout rootLayout = (LinearLayout) bindings[0];
                        RelativeLayout secondRow = (RelativeLayout) bindings[4];
                        RelativeLayout firstRow = (RelativeLayout) bindings[1];
                        TextView thirdText = (TextView) bindings[5];
                        CountdownRowBindingImpl binding = new CountdownRowBindingImpl(component, view, rootLayout);
                        binding.mDirtyFlags = -1L;
                        binding.rootLayout.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(PhotoPickerHelper.concatObject(tag, "The tag for edititem_target is invalid. Received: "));
                }
                case 13: {
                    if("layout/edititem_title_0".equals(tag)) {
                        // Three slots: the root LinearLayout in 0, a RelativeLayout in 1 and the
                        // EditText in 2.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, TitleEditBindingImpl.sViewIds);
                        EditText editText = (EditText) bindings[2];
                        RelativeLayout relativeLayout = (RelativeLayout) bindings[1];
                        TitleEditBindingImpl binding = new TitleEditBindingImpl(component, view, 0);
                        binding.mDirtyFlags = -1L;
                        ((LinearLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(PhotoPickerHelper.concatObject(tag, "The tag for edititem_title is invalid. Received: "));
                }
                case 14: {
                    if("layout/new_edititem_theme_0".equals(tag)) {
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, ThemeListBindingImpl.sViewIds);
                        TextView textView = (TextView) bindings[1];
                        LinearLayout rootLayout = (LinearLayout) bindings[0];
                        RecyclerView recyclerView = (RecyclerView) bindings[2];
                        ThemeListBindingImpl binding = new ThemeListBindingImpl(component, view, rootLayout, recyclerView);
                        binding.mDirtyFlags = -1L;
                        binding.container.setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(PhotoPickerHelper.concatObject(tag, "The tag for new_edititem_theme is invalid. Received: "));
                }
                case 15: {
                    if("layout/rating_app_dialog_layout_0".equals(tag)) {
                        // Eleven slots, 0 to 10. The five star images sit in consecutive slots 4
                        // to 8 and go to the constructor in that order, after the bottom text
                        // (slot 10) and bottom image (slot 9).
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 11, null, RatingBindingImpl.sViewIds);
                        TextView bottomText = (TextView) bindings[10];
                        ImageView bottomImage = (ImageView) bindings[9];
                        ConstraintLayout contentLayout = (ConstraintLayout) bindings[3];
                        TextView titleText = (TextView) bindings[2];
                        ImageView topImage = (ImageView) bindings[1];
                        ImageView firstStar = (ImageView) bindings[4];
                        ImageView secondStar = (ImageView) bindings[5];
                        ImageView thirdStar = (ImageView) bindings[6];
                        ImageView fourthStar = (ImageView) bindings[7];
                        ImageView fifthStar = (ImageView) bindings[8];
                        RatingBindingImpl binding = new RatingBindingImpl(component, view, bottomText, bottomImage, firstStar, secondStar, thirdStar, fourthStar, fifthStar);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException(PhotoPickerHelper.concatObject(tag, "The tag for rating_app_dialog_layout is invalid. Received: "));
                }
            }
        }
        // Reached for any layout id not in layoutIds; a null result tells the runtime this mapper
        // does not handle that layout.
        return null;
    }

    /**
     * Overload for layouts inflated as several root views. Past the empty-array guard and the tag
     * check, it returns null for every layout, including the fifteen in layoutIds.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Returning before any lookup means views[0] below always exists.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked, so a known layout whose first root has no tag
            // throws, as in the single-view overload.
            Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Looks up a root tag such as "layout/edititem_font_0" in the static map in DataBindingLayouts
     * and returns its layout id.
     */
    @Override
    public final int getLayoutId(String tag) {
        // A null tag returns 0 without touching the map.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = (Integer) DataBindingLayouts.layoutIds.get(tag);
        // An unknown tag also yields 0, so callers get one value for null and unmatched tags; the
        // Integer is unboxed only when it is not null.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Turns a BR id into its name by reading CategoryNames.categoryNames; the result of that
     * lookup is returned as is, cast to String.
     */
    @Override
    public final String convertBrIdToString(int localId) {
        String tmpVal = (String) CategoryNames.categoryNames.get(localId);
        return tmpVal;
    }
}
