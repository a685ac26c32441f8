package hint;

import android.view.View;

/**
 * The hint over a horizontally scrolling list that it can be scrolled: three hint views, hidden
 * once the list has been shown in full.
 */
public final class ScrollHintDialog {
    public final View[] hintViews;

    public ScrollHintDialog(View first, View second, View third) {
        this.hintViews = new View[]{first, second, third};
    }
}
