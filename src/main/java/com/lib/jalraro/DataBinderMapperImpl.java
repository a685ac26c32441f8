/*
 * Resolves data-binding objects for two layouts: a color gradient picker and a single color view
 * item. getDataBinder turns a layout resource id into a local index through layoutIds, checks the
 * root view's tag, then builds and fully invalidates the matching generated binding. getLayoutId
 * and convertBrIdToString go the other way, looking up tags and binding ids in shared maps.
 * collectDependencies chains the base adapters mapper, so layouts it knows about resolve as well.
 */
package com.lib.jalraro;

import app.click.BindingKeys;
import app.click.LayoutIdMap;

import app.colorpicker.ColorConfigBindingImpl;
import app.colorpicker.ColorPreviewBindingImpl;

import app.media.picker.PhotoPickerHelper;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lib.jalraro.views.ColorGradientPickerLayout;
import com.lib.jalraro.views.ColorView;
import com.t.launcher.cool.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_LIVECOLORGRADIENTPICKERVIEWLAYOUT = 1;
    private static final int LAYOUT_LIVECOLORVIEWITEM = 2;
    /**
     * Maps each layout resource id to local index 1 or 2; SparseIntArray.get returns 0 for an id
     * not listed, and callers treat any value at or below 0 as not handled here.
     */
    public static final SparseIntArray layoutIds;

    static {
        SparseIntArray ids = new SparseIntArray(2);
        ids.put(R.layout.live_color_gradient_picker_view_layout, 1);
        ids.put(R.layout.live_color_view_item, 2);
        layoutIds = ids;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout from another module yields 0 here, so this mapper returns null and lets a
        // dependency mapper try it.
        int j = layoutIds.get(layoutId);
        if (j <= 0) {
            return null;
        }
        // A bound root must carry its layout tag; without one the layout is not one of ours, so
        // this fails loudly rather than returning a binding with missing views.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (j) {
            case LAYOUT_LIVECOLORGRADIENTPICKERVIEWLAYOUT:
                if ("layout/live_color_gradient_picker_view_layout_0".equals(tag)) {
                    // Collects the 24 views of the picker layout into an array indexed by binding
                    // position, using the picker binding's id table; index 0 is the root, and the
                    // listed indices are passed to the binding constructor in the order it
                    // expects.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 24, null,
                            ColorConfigBindingImpl.sViewsWithIds);
                    LinearLayout layoutAt1 = (LinearLayout) bindings[1];
                    LinearLayout layoutAt3 = (LinearLayout) bindings[3];
                    TextView textAt7 = (TextView) bindings[7];
                    TextView textAt8 = (TextView) bindings[8];
                    ColorConfigBindingImpl binding = new ColorConfigBindingImpl(component, view,
                            (ImageView) bindings[23], (ImageView) bindings[2], (ImageView) bindings[4],
                            (TextView) bindings[10], (SeekBar) bindings[11], (LinearLayout) bindings[9],
                            (TextView) bindings[5], (TextView) bindings[12], (SeekBar) bindings[13],
                            (TextView) bindings[14], (SeekBar) bindings[15], (LinearLayout) bindings[16],
                            (TextView) bindings[17], (SeekBar) bindings[18], (TextView) bindings[6],
                            (TextView) bindings[19], (SeekBar) bindings[20], (TextView) bindings[21],
                            (SeekBar) bindings[22]);
                    // All dirty bits are set so the invalidateAll call below rebinds every
                    // expression, and the root's tag is cleared once its layout tag has served its
                    // purpose.
                    binding.mDirtyFlags = -1L;
                    ((ColorGradientPickerLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(PhotoPickerHelper.concatObject(tag, "The tag for live_color_gradient_picker_view_layout is invalid. Received: "));
            case LAYOUT_LIVECOLORVIEWITEM:
                if ("layout/live_color_view_item_0".equals(tag)) {
                    // This layout has one bound view, the root ColorView at index 0, so no id
                    // table is passed.
                    ColorView colorView = (ColorView) ViewDataBinding.mapBindings(component, view, 1, null, null)[0];
                    ColorPreviewBindingImpl binding = new ColorPreviewBindingImpl(component, view, colorView);
                    binding.mDirtyFlags = -1L;
                    binding.colorView.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(PhotoPickerHelper.concatObject(tag, "The tag for live_color_view_item is invalid. Received: "));
            default:
                return null;
        }
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent mapperComponent, View[] views, int layoutId) {
        // Multi-root layouts are not supported: the call returns null when there is nothing to
        // bind, the layout is unknown, or the first view is tagged, and throws only when a known
        // layout's first view has no tag.
        if (views == null || views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Holds one entry: the mapper of the base adapters library, consulted for layouts this
        // class does not map.
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final String convertBrIdToString(int localId) {
        // Looks the id up in the shared binding-key map; an id with no entry gives null.
        return (String) BindingKeys.bindingKeys.get(localId);
    }

    @Override
    public final int getLayoutId(String tag) {
        Integer tmpVal;
        // A null tag or one with no entry maps to 0, the value meaning no known layout.
        if (tag == null || (tmpVal = (Integer) LayoutIdMap.layoutIds.get(tag)) == null) {
            return 0;
        }
        return tmpVal;
    }
}
