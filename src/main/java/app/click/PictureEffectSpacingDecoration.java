/*
 * Gives every RecyclerView item the same vertical gap above and below, converting 4 dp to pixels
 * with the activity's display metrics each time offsets are requested.
 */
package app.click;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.jalraro.PictureEffectSettingActivity;

import util.DimenUtils;

public final class PictureEffectSpacingDecoration extends RecyclerView.ItemDecoration {
    public final PictureEffectSettingActivity activity;

    public PictureEffectSpacingDecoration(PictureEffectSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base implementation zeroes the rect, so left and right stay 0 and only top and
        // bottom are set below.
        super.getItemOffsets(rect, view, parent, state);
        int i = DimenUtils.dpToPx(4f, activity.getResources().getDisplayMetrics());
        // Offsets of neighbouring items add up, so two adjacent items end up 8 dp apart.
        rect.bottom = rect.top = i;
    }
}
