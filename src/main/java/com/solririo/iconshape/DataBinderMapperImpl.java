/*
 * Maps this module's one layout to its binding class and back. getDataBinder checks the layout id
 * and the root view's tag, gathers the tagged views with mapBindings and hands the array to the
 * binding's constructor; getLayoutId turns the same tag back into the layout id.
 */
package com.solririo.iconshape;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solririo.iconshape.databinding.ActivityIconShapeSettingBinding;
import com.t.launcher.cool.R;

/**
 * Data binding mapper of the icon shape module: builds the binding of its one layout,
 * activity_icon_shape_setting.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId != R.layout.activity_icon_shape_setting) {
            return null;
        }
        // The root must carry the tag of this layout's first variant; any other tag, null
        // included, throws rather than binding the wrong views.
        if (!"layout/activity_icon_shape_setting_0".equals(view.getTag())) {
            throw new IllegalArgumentException("The tag for activity_icon_shape_setting is invalid. Received: "
                    + view.getTag());
        }
        // The array has five slots; the binding reads slots 1 to 4, filled from the ids in
        // sViewsWithIds.
        Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null,
                ActivityIconShapeSettingBinding.sViewsWithIds);
        ActivityIconShapeSettingBinding binding = new ActivityIconShapeSettingBinding(component, view, bindings);
        binding.setRootTag(view);
        return binding;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Binding from several root views is not offered, so this always answers null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A tag that is not this layout's maps to 0, which is no layout id.
        return "layout/activity_icon_shape_setting_0".equals(tag) ? R.layout.activity_icon_shape_setting : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
