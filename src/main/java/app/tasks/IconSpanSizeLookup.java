/*
 * Tells a GridLayoutManager how many spans each item of the edit-info activity's list takes:
 * position 0 gets 4 and every other position gets 1.
 */
package app.tasks;

import androidx.recyclerview.widget.GridLayoutManager;

import com.welrovan.editlib.EditInfoActivity;

public final class IconSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final EditInfoActivity activity;

    public IconSpanSizeLookup(EditInfoActivity editInfoActivity) {
        this.activity = editInfoActivity;
    }

    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public final int getSpanSize(int i) {
        this.activity.adapter.getClass();
        return i != 0 ? 1 : 4;
    }
}
