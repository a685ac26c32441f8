/*
 * Gives the data-binding library a binding for each of three layouts: the icon editing screen, a
 * preview item and a shape item. getDataBinder turns the layout resource id into a local number
 * from 1 to 3 and checks that the root view's tag names that layout. It then builds the matching
 * nested binding class, which collects the views by id. The binding classes declare no variables
 * and no bound expressions, so a rebind changes nothing. Layout ids by tag and variable names by
 * id are looked up in the LayoutIdMap and BindingVariableNames tables.
 */
package com.teldarel.edit.lib;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

import app.iconedit.BindingVariableNames;
import app.iconedit.LayoutIdMap;
import databinding.IconEditMainBinding;
import databinding.IconPreviewItemBinding;
import databinding.IconShapeItemBinding;

/**
 * The icon editing module's binding mapper: its three layouts (the editing screen, a style item
 * and a shape item) get their bindings, with the bound views found by their ids.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for a key that was never put, so any layout outside these three
     * maps to 0.
     */
    public static final SparseIntArray layoutIdMap = new SparseIntArray(3);

    static {
        layoutIdMap.put(R.layout.icon_edit_main_layout, 1);
        layoutIdMap.put(R.layout.icon_edit_preview_item, 2);
        layoutIdMap.put(R.layout.icon_edit_shape_item, 3);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int local = layoutIdMap.get(layoutId);
        // An unknown layout returns null and leaves the view and its tag as they were.
        if (local <= 0) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        ViewDataBinding binding;
        // After the check above local is 1, 2 or 3, so default handles only the shape item.
        switch (local) {
            case 1:
                // The tag must read exactly "layout/icon_edit_main_layout_0"; any other value
                // throws IllegalArgumentException before a binding is built.
                check(tag, "icon_edit_main_layout");
                binding = new MainBinding(component, view);
                break;
            case 2:
                check(tag, "icon_edit_preview_item");
                binding = new PreviewItemBinding(component, view);
                break;
            default:
                check(tag, "icon_edit_shape_item");
                binding = new ShapeItemBinding(component, view);
                break;
        }
        // The plain tag held only the layout name, and check has already used it.
        view.setTag(null);
        binding.setRootTag(view);
        // invalidateAll only calls requestRebind, and executeBindings is empty, so this binds no
        // values.
        binding.invalidateAll();
        return binding;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Returns null for no views, for an unknown layout, or when the first view has a tag. A
        // known layout whose first view has no tag throws, so this method never returns a binding.
        if (views == null || views.length == 0 || layoutIdMap.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag, or one missing from LayoutIdMap, gives 0.
        Integer id = tag == null ? null : (Integer) LayoutIdMap.layoutIds.get(tag);
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int id) {
        return (String) BindingVariableNames.variableNames.get(id);
    }

    private static void check(Object tag, String layout) {
        // For example, layout "icon_edit_shape_item" accepts only the tag
        // "layout/icon_edit_shape_item_0".
        if (!("layout/" + layout + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + layout + " is invalid. Received: " + tag);
        }
    }

    static final class MainBinding extends IconEditMainBinding {
        MainBinding(DataBindingComponent component, View root) {
            // The third argument is 0 local observable fields. The views are passed in the order
            // the generated base class takes them, and loading_view is passed as a plain View.
            super(component, root, 0, (ImageView) root.findViewById(R.id.back_button),
                    (ImageView) root.findViewById(R.id.icon_preview), (LinearLayout) root.findViewById(R.id.indicator_layout),
                    root.findViewById(R.id.loading_view), (FrameLayout) root.findViewById(R.id.shape_container),
                    (RecyclerView) root.findViewById(R.id.shape_list), (TextView) root.findViewById(R.id.shape_title),
                    (RecyclerView) root.findViewById(R.id.style_list), (TextView) root.findViewById(R.id.style_title),
                    (Toolbar) root.findViewById(R.id.toolbar));
        }

        /**
         * setVariable returns false for every id, and hasPendingBindings is always false, because
         * the layout declares no variables.
         */
        @Override public void invalidateAll() { requestRebind(); }
        @Override public boolean hasPendingBindings() { return false; }
        @Override public boolean setVariable(int variableId, Object value) { return false; }
        @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
        @Override protected void executeBindings() { }
    }

    static final class PreviewItemBinding extends IconPreviewItemBinding {
        PreviewItemBinding(DataBindingComponent component, View root) {
            // Only the icon and the label are collected for a preview item.
            super(component, root, 0, (ImageView) root.findViewById(R.id.icon), (TextView) root.findViewById(R.id.label));
        }

        @Override public void invalidateAll() { requestRebind(); }
        @Override public boolean hasPendingBindings() { return false; }
        @Override public boolean setVariable(int variableId, Object value) { return false; }
        @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
        @Override protected void executeBindings() { }
    }

    static final class ShapeItemBinding extends IconShapeItemBinding {
        ShapeItemBinding(DataBindingComponent component, View root) {
            // preview_view is passed as a plain View, with no cast.
            super(component, root, 0, (ImageView) root.findViewById(R.id.icon), (TextView) root.findViewById(R.id.label),
                    root.findViewById(R.id.preview_view));
        }

        /**
         * These overrides match MainBinding: no variables, no observed fields and an empty
         * executeBindings.
         */
        @Override public void invalidateAll() { requestRebind(); }
        @Override public boolean hasPendingBindings() { return false; }
        @Override public boolean setVariable(int variableId, Object value) { return false; }
        @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
        @Override protected void executeBindings() { }
    }
}
