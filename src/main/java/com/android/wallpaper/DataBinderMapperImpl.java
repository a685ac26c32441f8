/*
 * Resolves layout resource ids to generated data-binding classes for five layouts. layoutIdMap
 * turns a resource id into a local index from 1 to 5. getDataBinder then checks the root view's
 * tag against the expected "layout/<name>_0" string and gathers child views with
 * ViewDataBinding.mapBindings. It builds the matching binding and marks it fully dirty so the
 * first bind pass evaluates everything. getLayoutId and convertBrIdToString go through lookup
 * tables in other classes. collectDependencies adds two library mappers so that layouts this class
 * does not map can still be resolved.
 */
package com.android.wallpaper;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solririo.preferencelib.preferences.colorpicker.ColorPickerPanelView;
import com.t.launcher.cool.R;

import java.util.ArrayList;
import java.util.List;

import app.iconpicker.binding.ColorKeyBinding;
import app.iconpicker.binding.ColorSchemeBinding;
import app.iconpicker.binding.CheckBoxItemBinding;
import app.iconpicker.binding.ShadowSettingsItemBinding;
import app.iconpicker.binding.StrokeOptionItemBinding;
import lookup.InnerBrLookup;
import lookup.InnerLayoutIdLookup;

@SuppressWarnings({"unchecked","deprecation"})
public class DataBinderMapperImpl extends DataBinderMapper {

  // Initial capacity 5 matches the five entries. SparseIntArray.get returns 0 for an absent key,
  // so 0 is the "not mapped here" value tested below.
  public static final SparseIntArray layoutIdMap = new SparseIntArray(5);

  static {
    layoutIdMap.put(R.layout.color_scheme_dialog_test_layout, 1);
    layoutIdMap.put(R.layout.color_scheme_dialog_test_layout_item, 2);
    layoutIdMap.put(R.layout.icon_back_edit_item, 3);
    layoutIdMap.put(R.layout.icon_shadow_edit_bottom_layout, 4);
    layoutIdMap.put(R.layout.icon_stroke_edit_item, 5);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mBindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // Zero means the layout id is unknown to this mapper, so control falls through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Each mapped layout must carry a root tag; an untagged view cannot be checked against the
      // expected variant.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case 1: {
          // Only the "_0" tag is accepted. Any other tag, such as one from a different layout
          // inflated under this id, throws instead of producing a mismatched binding.
          if (!"layout/color_scheme_dialog_test_layout_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for color_scheme_dialog_test_layout is invalid. Received: " + tag);
          }
          // mapBindings fills 6 slots. Slot 0 is the root, and the other indices come from the
          // child-id table in ColorSchemeBinding.viewIdIndex, so the casts below must change
          // together with that table.
          Object[] bindings = ViewDataBinding.mapBindings(mBindingComponent, view, 6, null,
              ColorSchemeBinding.viewIdIndex);
          RadioButton button = (RadioButton) bindings[3];
          RadioButton button1 = (RadioButton) bindings[4];
          RecyclerView recyclerView = (RecyclerView) bindings[5];
          RadioGroup group = (RadioGroup) bindings[2];
          ImageView imageView = (ImageView) bindings[1];
          ColorSchemeBinding dataBinding = new ColorSchemeBinding(mBindingComponent, view, recyclerView);
          // All bits set marks every binding expression as pending for the first evaluation.
          dataBinding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          // setRootTag stores the binding on the root view, which lets the view be looked up to
          // its binding later.
          dataBinding.setRootTag(view);
          // This schedules the first pass that applies all pending values.
          dataBinding.invalidateAll();
          return dataBinding;
        }
        case 2: {
          if (!"layout/color_scheme_dialog_test_layout_item_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for color_scheme_dialog_test_layout_item is invalid. Received: " + tag);
          }
          // There are three slots: root at 0, the text view at 1 and the list at 2.
          Object[] bindings = ViewDataBinding.mapBindings(mBindingComponent, view, 3, null,
              ColorKeyBinding.viewIdIndex);
          RecyclerView recyclerView = (RecyclerView) bindings[2];
          TextView textView = (TextView) bindings[1];
          ColorKeyBinding dataBinding = new ColorKeyBinding(mBindingComponent, view, recyclerView, textView);
          dataBinding.dirtyFlags = -1L;
          ((RelativeLayout) bindings[0]).setTag(null);
          dataBinding.setRootTag(view);
          dataBinding.invalidateAll();
          return dataBinding;
        }
        case 3: {
          if (!"layout/icon_back_edit_item_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for icon_back_edit_item is invalid. Received: " + tag);
          }
          // One slot and no id table, so only the root is collected. That root is itself the check
          // box handed to the binding.
          AppCompatCheckBox box = (AppCompatCheckBox) ViewDataBinding.mapBindings(mBindingComponent, view, 1, null, null)[0];
          CheckBoxItemBinding dataBinding = new CheckBoxItemBinding(mBindingComponent, view, box);
          dataBinding.dirtyFlags = -1L;
          // The tag is cleared on the check box because it is the root, which the other cases do
          // through bindings[0].
          dataBinding.checkBox.setTag(null);
          dataBinding.setRootTag(view);
          dataBinding.invalidateAll();
          return dataBinding;
        }
        case 4: {
          if (!"layout/icon_shadow_edit_bottom_layout_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for icon_shadow_edit_bottom_layout is invalid. Received: " + tag);
          }
          // There are 23 slots, with the root at 0. The indices used below follow
          // ShadowSettingsItemBinding.viewIdIndex.
          Object[] bindings = ViewDataBinding.mapBindings(mBindingComponent, view, 23, null,
              ShadowSettingsItemBinding.viewIdIndex);
          LinearLayout layout = (LinearLayout) bindings[15];
          AppCompatSeekBar bar = (AppCompatSeekBar) bindings[18];
          TextView view1 = (TextView) bindings[17];
          TextView view2 = (TextView) bindings[16];
          LinearLayout layout1 = (LinearLayout) bindings[1];
          LinearLayout layout2 = (LinearLayout) bindings[7];
          AppCompatSeekBar bar1 = (AppCompatSeekBar) bindings[10];
          TextView view3 = (TextView) bindings[9];
          TextView view4 = (TextView) bindings[8];
          LinearLayout layout3 = (LinearLayout) bindings[19];
          AppCompatSeekBar bar2 = (AppCompatSeekBar) bindings[22];
          TextView view5 = (TextView) bindings[21];
          TextView view6 = (TextView) bindings[20];
          LinearLayout layout4 = (LinearLayout) bindings[3];
          TextView view7 = (TextView) bindings[5];
          TextView view8 = (TextView) bindings[4];
          ColorPickerPanelView view9 = (ColorPickerPanelView) bindings[2];
          AppCompatSeekBar bar3 = (AppCompatSeekBar) bindings[6];
          LinearLayout layout5 = (LinearLayout) bindings[11];
          AppCompatSeekBar bar4 = (AppCompatSeekBar) bindings[14];
          TextView view10 = (TextView) bindings[13];
          TextView view11 = (TextView) bindings[12];
          // The constructor arguments are positional. Any change to its parameter order or to the
          // layout's ids must be matched here, or views are passed into the wrong fields or a cast
          // fails.
          ShadowSettingsItemBinding dataBinding = new ShadowSettingsItemBinding(mBindingComponent, view,
              layout, bar, view1, layout1, layout2, bar1, view3, layout3, bar2, view5,
              view7, view9, bar3, layout5, bar4, view10);
          dataBinding.dirtyFlags = -1L;
          ((LinearLayout) bindings[0]).setTag(null);
          dataBinding.setRootTag(view);
          dataBinding.invalidateAll();
          return dataBinding;
        }
        case 5: {
          if (!"layout/icon_stroke_edit_item_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for icon_stroke_edit_item is invalid. Received: " + tag);
          }
          // There are four slots: root at 0, two images at 1 and 2, and the text at 3.
          Object[] bindings = ViewDataBinding.mapBindings(mBindingComponent, view, 4, null,
              StrokeOptionItemBinding.viewIdIndex);
          ImageView view1 = (ImageView) bindings[2];
          ImageView view2 = (ImageView) bindings[1];
          TextView view3 = (TextView) bindings[3];
          StrokeOptionItemBinding dataBinding = new StrokeOptionItemBinding(mBindingComponent, view,
              view1, view2, view3);
          dataBinding.dirtyFlags = -1L;
          ((RelativeLayout) bindings[0]).setTag(null);
          dataBinding.setRootTag(view);
          dataBinding.invalidateAll();
          return dataBinding;
        }
      }
    }
    // Layouts not in the map return null, leaving them to the dependency mappers.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mBindingComponent, View[] views,
      int layoutId) {
    // A null or empty root array yields null without consulting the map.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // A mapped layout still needs a tag on its first root, or this throws. Even when tagged, no
    // multi-root binding is built, so the method returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = (Integer) InnerLayoutIdLookup.sKeys.get(tag);
    // The boxed lookup result is unboxed only when present, so a missing key gives 0 rather than a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // This returns null when localId has no entry; the cast relies on the table storing strings.
    String tmpVal = (String) InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call creates new mapper instances, sized for the two dependencies.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.solririo.iconshape.DataBinderMapperImpl());
    return result;
  }
}
