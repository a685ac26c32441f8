package app.freestyle2;

import android.content.Context;
import android.view.View;

import app.pinyin.ShortcutInfo2;
import app.ui.click.ClickDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * What the free-style app grids share: the apps placed in the slots (appList, FreeStyleAppInfo),
 * the installed apps they are drawn from (shortcuts, ShortcutInfo2), the mode (0 edit, 1 show),
 * the widget's size and the icon scale, and the click and touch handling of every slot.
 */
public abstract class BaseItemAdapter implements GridAdapter {
    public final Context context;
    public int mode;
    public int widgetSize;
    public int cellCount;
    public float scale = 1.0f;
    public List appList = new ArrayList();
    public List shortcuts = new ArrayList();
    public FreeStyleCallback callback;
    public int clickedViewId = -1;
    public final View.OnClickListener clickListener;
    public final View.OnTouchListener touchListener;

    public BaseItemAdapter(Context context) {
        this.context = context;
        this.clickListener = new ClickDispatcher(this, 5);
        this.touchListener = new TouchAnimationListener(this);
    }

    /**
     * Takes the installed apps loaded so far, so each slot can find its app's icon and title.
     */
    public void prepare() {
        if (shortcuts.isEmpty()) {
            shortcuts = new ArrayList(ShortcutInfo2.allInfos);
        }
        cellCount = getItemCount();
    }

    @Override
    public abstract int getItemCount();
}
