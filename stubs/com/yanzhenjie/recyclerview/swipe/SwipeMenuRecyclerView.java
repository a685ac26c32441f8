// Stand-in for the SwipeRecyclerView library's list (com.yanzhenjie, not served on the registries)
// under the names the code uses: b() sets up drag and swipe once through g, an ItemTouchHelper
// whose callback a is the app's ReorderCallback (its adapter and listener set by the caller).
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.reorder.ReorderCallback;

public class SwipeMenuRecyclerView extends RecyclerView {
    public TouchHelper g;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Attaches the drag and swipe helper, once. */
    public void b() {
        if (g == null) {
            g = new TouchHelper(new ReorderCallback());
            g.attachToRecyclerView(this);
        }
    }

    /** The list's ItemTouchHelper and its callback. */
    public static final class TouchHelper extends ItemTouchHelper {
        public final ReorderCallback a;

        TouchHelper(ReorderCallback callback) {
            super(callback);
            this.a = callback;
        }
    }
}
