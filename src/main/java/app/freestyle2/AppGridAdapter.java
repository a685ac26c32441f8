/*
 * Builds the views for a widget grid and places slots on a circle. getItem finds the app whose
 * stored position equals the requested slot and matches it to a shortcut by component name. It
 * then inflates an icon view, or returns an add-item view when no app holds that slot. The mode
 * set by switchToShowMode, itemTotal, showLabels and the item list are all read at each getItem or
 * getCirclePoint call, so they must be set before views are requested.
 */
package app.freestyle2;

import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.iconshape.PrefUtils2;
import app.pinyin.ShortcutInfo2;

import com.midelor.freestyle.util.FreeStyleAppInfo;
import com.t.launcher.cool.R;

import java.util.List;

public final class AppGridAdapter extends BaseItemAdapter implements GridAdapter
{
  public int itemTotal;
  public boolean showLabels;

  public AppGridAdapter(Context context)
  {
    super(context);
  }

  @Override
  public final void hideView(ImageView imageView)
  {
    // INVISIBLE keeps the view's layout space, unlike GONE.
    imageView.setVisibility(View.INVISIBLE);
  }

  @Override
  public final int getCellCount()
  {
     return this.cellCount;
  }

  @Override
  public final int getItemCount()
  {
     return this.itemTotal;
  }

  @Override
  public final int getMaxItems()
  {
     return 127;
  }

  @Override
  public final Point2F getCirclePoint(int index)
  {
     float density = this.context.getResources().getDisplayMetrics().density;
     // The radius is widgetSize/2.5 cut to whole pixels, and angles step evenly by 360/itemTotal,
     // so setItemCount must run first. Example: widgetSize 250 and itemTotal 4 give radius 100.
     // Index 0 lands at (0, -100), straight up in screen coordinates, and index 1 at (100, 0).
     // Results are offsets from the circle's centre.
     int radiusPixels = (int) (this.widgetSize / 2.5f);
     double step = 360.0 / this.itemTotal;
     double radius = radiusPixels;
     // Degrees to radians, starting at the top of the circle.
     double angle = (index * step - 90.0) * 0.017453292519943295;
     return new Point2F((int)(Math.cos(angle) * radius), (int)(Math.sin(angle) * radius));
  }

  @Override
  public final void setItemCount(int itemCount)
  {
     this.itemTotal = itemCount;
  }

  @Override
  public final void setItems(List items)
  {
    this.appList = items;
  }

  @Override
  public final void setShowLabels(boolean showLabels)
  {
    this.showLabels = showLabels;
  }

  @Override
  public final void switchToShowMode()
  {
     this.mode = 1;
  }

  @Override
  public final View getItem(int position)
  {
    // Icon size is an eighth of widgetSize in mode 0, the app_icon_size dimension in mode 1, and 0
    // in any other mode.
    int dimen = 0;
    int mode;
    if ((mode = this.mode) != 0)
    {
      if (mode != 1) { dimen = 0; }
      else
      {
        dimen = this.context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
      }
    }
    else
    {
      dimen = (int) (this.widgetSize / 8);
    }
    // Slots are matched by each app's stored position, not by list index; the first match wins.
    for (Object item : this.appList)
    {
      FreeStyleAppInfo app = (FreeStyleAppInfo) item;
      if (app.position != position)
      {
        continue;
      }
      ComponentName componentName = app.componentKey.componentName;

      ShortcutInfo2 shortcut = null;
      // Looks up the shortcut carrying this app's component; without one, view stays null and the
      // method returns null rather than an add-item view.
      for (Object candidate : this.shortcuts)
      {
        ShortcutInfo2 info = (ShortcutInfo2) candidate;
        if (info.componentName.equals(componentName))
        {
          shortcut = info;
          break;
        }
      }
      View view = null;
      if (shortcut != null)
      {
        mode = this.mode;
        if (mode != 0)
        {
          if (mode == 1)
          {
            view = View.inflate(this.context, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
          }
        }
        else
        {
          view = View.inflate(this.context, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
        }
        ImageView iconView = view.findViewById(R.id.icon);
        TextView titleView = view.findViewById(R.id.title);
        iconView.setImageBitmap(shortcut.icon);
        view.setOnTouchListener(this.touchListener);
        if (this.showLabels) {
          titleView.setText(shortcut.title);
        }
        else {
          // 8 is View.GONE, so the label takes no space when labels are off.
          titleView.setVisibility(8);
        }
        view.setTag(componentName);
      }
      if (view == null) {
        return null;
      }
      view.setScaleY(this.scale);
      PrefUtils2.setupItemView(view, this.scale, dimen, -2, this.clickListener);
      view.setId(position);
      return view;
    }
    // No app occupies this slot, so a scaled add-item view sharing the click listener takes its
    // place.
    View addItemView = View.inflate(this.context, R.layout.freestyle_widget_additem, null);
    addItemView.setOnClickListener(this.clickListener);
    addItemView.setId(position);
    addItemView.setScaleX(this.scale);
    addItemView.setScaleY(this.scale);
    return addItemView;
  }
}
