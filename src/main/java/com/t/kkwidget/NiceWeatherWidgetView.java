/*
 * Hosts a weather clock in the launcher and recolours it when a colour group is dropped or
 * updated. Colour handling and the visibility refresh both act only when wrapView holds exactly
 * one child and that child is a ClockStyleView; otherwise they do nothing. onItemsUpdated treats a
 * three-entry list as colours to apply and any other list as a request to clear tints, and it
 * picks what to tint from the clock view's layoutType. onWindowVisibilityChanged asks the same
 * child to refresh each time the window becomes visible.
 */
package com.t.kkwidget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.collection.dalnorio.widgets.WidgetWrapView;
import com.t.launcher.cool.R;
import com.welrovan.LauncherKKWidgetHostView;
import app.drawable.RoundedDrawable;
import app.clock.ClockStyleView;

import java.util.ArrayList;

public class NiceWeatherWidgetView extends LauncherKKWidgetHostView {

    /**
     * Public and not assigned in this class; both methods here check it for null before reading
     * it.
     */
    public WidgetWrapView wrapView;

    public NiceWeatherWidgetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only the exact name "weather" is accepted; TextUtils.equals returns false when fullName is
     * null.
     */
    @Override
    public final boolean acceptsDrop(String fullName) {
        return TextUtils.equals(fullName, "weather");
    }

    /**
     * Entries are cast to Integer, so a three-entry list holding other types throws
     * ClassCastException at the first cast reached. Entry 0 tints a background and, for layout
     * type 2, entry 1 colours the texts; entry 2 is never read.
     */
    @Override
    public final void onItemsUpdated(ArrayList arrayList) {

        ViewGroup frameLayout = this.wrapView;
        if (frameLayout != null && frameLayout.getChildCount() == 1 && frameLayout.getChildAt(0) instanceof ClockStyleView) {
            app.calendar.widget.WeatherWidgetView styleHolder = ((ClockStyleView) frameLayout.getChildAt(0)).getClockView();
            // An empty list, or one with two or four entries, also takes this branch, so a
            // two-colour list clears the tints rather than applying them.
            if (arrayList.size() != 3) {
                // Without a full color set, clear the tint on both backgrounds
                ImageView background = styleHolder.backgroundImage;
                if (background != null) {
                    Drawable drawable_ = background.getDrawable();
                    if (drawable_ != null) {
                        // A RoundedDrawable draws through its own paint field, so its filter is
                        // set on that paint rather than through setColorFilter.
                        if (drawable_ instanceof RoundedDrawable) {
                            ((RoundedDrawable) drawable_).paint.setColorFilter(null);
                        } else {
                            drawable_.setColorFilter(null);
                        }
                        // The drawable is asked to redraw itself, because a filter change made on
                        // the paint alone does not schedule a redraw.
                        drawable_.invalidateSelf();
                    }
                }
                ImageView background2 = styleHolder.backgroundSvg;
                if (background2 != null) {
                    Drawable svgDrawable = background2.getDrawable();
                    if (svgDrawable != null) {
                        if (svgDrawable instanceof RoundedDrawable) {
                            ((RoundedDrawable) svgDrawable).paint.setColorFilter(null);
                        } else {
                            svgDrawable.setColorFilter(null);
                        }
                        svgDrawable.invalidateSelf();
                    }
                }
            } else {
                // Layout types 1 and 3 to 6 tint only backgroundImage, type 2 recolours the texts
                // and tints backgroundSvg, and any other type leaves the view unchanged. For
                // example, three colours with layoutType 4 tint backgroundImage with entry 0 and
                // ignore entries 1 and 2.
                switch (styleHolder.layoutType) {
                    case 1:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        ImageView imageView = styleHolder.backgroundImage;
                        if (imageView != null) {
                            Drawable drawable = imageView.getDrawable();
                            if (drawable != null) {
                                if (drawable instanceof RoundedDrawable) {
                                    RoundedDrawable roundedDrawable = (RoundedDrawable) drawable;
                                    // SRC_IN keeps the drawable's alpha and replaces its colour,
                                    // so the background keeps its shape and takes entry 0's
                                    // colour.
                                    roundedDrawable.paint.setColorFilter(new PorterDuffColorFilter((Integer) arrayList.get(0), PorterDuff.Mode.SRC_IN));
                                } else {
                                    drawable.setColorFilter(new PorterDuffColorFilter((Integer) arrayList.get(0), PorterDuff.Mode.SRC_IN));
                                }
                                drawable.invalidateSelf();
                            } else {
                                // Nothing follows the switch, so these returns end the method just
                                // as break would.
                                return;
                            }
                        } else {
                            return;
                        }
                        break;
                    case 2:
                        // Weather2's texts take the group's second colour, which stands out from
                        // the card's first (the layout's black suits the editor's card).
                        styleHolder.degreeText.setTextColor((Integer) arrayList.get(1));
                        styleHolder.cityText.setTextColor((Integer) arrayList.get(1));
                        ((TextView) styleHolder.findViewById(R.id.set_location_tv)).setTextColor((Integer) arrayList.get(1));
                        ImageView imageView2 = styleHolder.backgroundSvg;
                        if (imageView2 != null) {
                           Drawable drawable2 = imageView2.getDrawable();
                           if (drawable2 != null) {
                                if (drawable2 instanceof RoundedDrawable) {
                                    RoundedDrawable roundedDrawable2 = (RoundedDrawable) drawable2;
                                    roundedDrawable2.paint.setColorFilter(new PorterDuffColorFilter((Integer) arrayList.get(0), PorterDuff.Mode.SRC_IN));
                                } else {
                                    drawable2.setColorFilter(new PorterDuffColorFilter((Integer) arrayList.get(0), PorterDuff.Mode.SRC_IN));
                                }
                                drawable2.invalidateSelf();
                           } else {
                               return;
                           }
                        } else {
                            return;
                        }
                        break;
                    default:
                        return;
                }
            }
        } else {
            return;
        }

    }


    public NiceWeatherWidgetView(Context context) {
        super(context);
    }

    @Override
    public final void onWindowVisibilityChanged(int visible) {
        super.onWindowVisibilityChanged(visible);

        // Only a change to VISIBLE triggers work; other visibility values leave the clock
        // untouched.
        if (visible == View.VISIBLE) {
            ViewGroup frameLayout = this.wrapView;
            if (frameLayout == null) {
                return;
            }
            if (frameLayout.getChildCount() == 1 && (frameLayout.getChildAt(0) instanceof ClockStyleView)) {
               ClockStyleView clockStyleView = (ClockStyleView) frameLayout.getChildAt(0);
               clockStyleView.onRefresh();
            }
        }
    }
}
