/*
 * A FrameLayout that handles its own clicks and passes its stored position to one of two listener
 * types chosen by kind: 0 means a ColorSelectionListener, any other value a ColorChangeListener.
 * The listener field must hold the matching type or the cast in onClick throws ClassCastException;
 * a null listener is ignored.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.colors.ColorChangeListener;

public final class ActionFrameLayout extends FrameLayout implements View.OnClickListener {
    public Object listener;
    public int position;
    public final int kind;

    public ActionFrameLayout(Context layout, int kind) {
        super(layout);
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind){
            case 0:
                ColorSelectionListener selectionListener = (ColorSelectionListener) listener;
                if (selectionListener != null) {
                    selectionListener.onColorSelected(this.position);
                }
                return;
            default:
                ColorChangeListener changeListener = (ColorChangeListener) listener;
                if (changeListener != null) {
                    changeListener.onColorChanged(position);
                }
                return;
        }
    }
}
