/*
 * Keeps a row of dots in step with a ViewPager2: each page change marks the dot at the new index
 * selected and fully opaque.
 */
package app.iconedit2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

/** Lights the indicator dot of the page shown; the others stay dimmed. */
public final class IndicatorPageListener extends ViewPager2.OnPageChangeCallback {
    public final LinearLayout indicator;

    public IndicatorPageListener(LinearLayout indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void onPageSelected(int position) {
        // A position past the last dot leaves every dot dimmed.
        for (int i = 0; i < indicator.getChildCount(); i++) {
            View dot = indicator.getChildAt(i);
            dot.setSelected(i == position);
            dot.setAlpha(i == position ? 1.0f : 0.3f);
        }
    }
}
