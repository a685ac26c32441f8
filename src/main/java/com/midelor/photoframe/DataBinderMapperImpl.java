/*
 * Data binding mapper for this module that creates no bindings itself: getDataBinder either
 * returns null or throws. collectDependencies delegates to two other mappers, and BR-name and
 * layout-tag lookups are answered from BrIdRegistry and LayoutIdRegistry.
 */
package com.midelor.photoframe;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindings.BrIdRegistry;
import bindings.LayoutIdRegistry;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Layout ids this module would bind; SparseIntArray.get returns 0 for a missing key, which
     * both getDataBinder methods treat as not handled.
     */
    public static final SparseIntArray brIdIndex = new SparseIntArray(0);

    /**
     * Returns null or throws, and throws only when layoutId maps to a positive value and the view
     * has no tag.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localId = brIdIndex.get(layoutId);
        if (localId <= 0 || view.getTag() != null) return null;
        throw new RuntimeException("view must have a tag");
    }

    /**
     * Only the first view's tag is checked, and a null or empty array returns null.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] viewArray, int layoutId) {
        if (viewArray != null && viewArray.length != 0 && brIdIndex.get(layoutId) > 0 && viewArray[0].getTag() == null)
            throw new RuntimeException("view must have a tag");
        return null;
    }

    @Override
    public final List collectDependencies() {
        ArrayList impl = new ArrayList(2);
        impl.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        impl.add(new com.welrovan.select.list.DataBinderMapperImpl());
        return impl;
    }

    @Override
    public final String convertBrIdToString(int id) {
        return (String) BrIdRegistry.names.get(id);
    }

    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) return 0;
        Integer tmpVal = (Integer) LayoutIdRegistry.layoutIds.get(tag);
        return tmpVal != null ? (int) tmpVal : 0;
    }
}
