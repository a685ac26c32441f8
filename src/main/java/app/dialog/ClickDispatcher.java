package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Click listener shared by many screens. kind decides what target is and what a click does:
 * <ul>
 * <li>3, 12, 15, 16, 26, 27: target is the screen (an Activity) whose "got it", cancel, back or
 * toolbar navigation button was clicked; the screen closes.</li>
 * <li>17: target is a view (the sidebar's clean button); clicking the memory bar clicks it.</li>
 * <li>0: target is the home screen's icon picker (an Activity started with the icon pack's
 * "package_name"); the tapped icon goes back to its caller as the "icon" bitmap.</li>
 * </ul>
 * The other kinds the callers pass (1, 5, 7, 9, 11, 13, 18, 20, 21) act on screens and views that
 * are not in the build yet and are added with them; until then their clicks do nothing.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 3:
            case 12:
            case 15:
            case 16:
            case 26:
            case 27:
                ((Activity) target).finish();
                break;
            case 17:
                ((View) target).performClick();
                break;
            case 0:
                Drawable icon = v instanceof ImageView ? ((ImageView) v).getDrawable() : null;
                if (icon instanceof BitmapDrawable) {
                    Activity picker = (Activity) target;
                    picker.setResult(Activity.RESULT_OK, new Intent()
                            .putExtra("icon", ((BitmapDrawable) icon).getBitmap())
                            .putExtra("package_name", picker.getIntent().getStringExtra("package_name")));
                    picker.finish();
                }
                break;
            default:
                break;
        }
    }
}
