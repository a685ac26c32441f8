/*
 * Receives window layout updates and routes them by mode. In mode 0 it records the first display
 * feature, if that is a fold, in the shared EffectUtils.foldingFeature; any other mode hands the
 * layout info to the UI thread through a TaskRunnable.
 */
package app.theme;

import android.app.Activity;

import androidx.core.util.Consumer;
import androidx.window.layout.DisplayFeature;
import androidx.window.layout.FoldingFeature;
import androidx.window.layout.WindowLayoutInfo;

import app.jalraro.util.EffectUtils;
import app.tasks.TaskRunnable;
import com.welrovan.lib.theme.KKStoreTabHostActivity;
import com.t.slidingmenu.BaseActivity;

import java.util.List;
import java.util.Objects;

public final class FoldingInfoConsumer implements Consumer {
    public final int mode;
    public final Activity activity;

    public FoldingInfoConsumer(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object value) {
        Activity activity = this.activity;
        // The value must be a WindowLayoutInfo; anything else throws ClassCastException.
        WindowLayoutInfo windowLayoutInfo = (WindowLayoutInfo) value;
        switch (mode) {
            // Mode 0 casts the activity to KKStoreTabHostActivity, so it must be one.
            case 0:
                List<DisplayFeature> displayFeatures = windowLayoutInfo.getDisplayFeatures();
                String tag = KKStoreTabHostActivity.TAG;
                ((KKStoreTabHostActivity) activity).getClass();
                Objects.toString(displayFeatures);
                // An empty feature list, or a first feature that is not a FoldingFeature, clears
                // the shared field to null; only index 0 is checked.
                EffectUtils.foldingFeature = (displayFeatures.isEmpty() || !(displayFeatures.get(0) instanceof FoldingFeature)) ? null : (FoldingFeature) displayFeatures.get(0);
                break;
            // Other modes need the activity to be a BaseActivity.
            default:
                ((BaseActivity) activity).runOnUiThread(new TaskRunnable(22, this, windowLayoutInfo));
                break;
        }
    }
}
