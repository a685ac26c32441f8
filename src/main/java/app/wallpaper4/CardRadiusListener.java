/*
 * Sets a card's corner radius once layout has given it a measured width, using
 * ViewBundles.getCornerRadius on that width, and then removes itself from the stored view. Mode
 * selects which fragment type the host is cast to and where the card is found.
 */
package app.wallpaper4;

import android.app.Activity;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import app.colorscheme.ViewBundles;

public final class CardRadiusListener implements View.OnLayoutChangeListener {
    public final int mode;
    public final ValueReceiver host;
    public final Activity activity;
    public final View view;

    public CardRadiusListener(ValueReceiver receiver, FragmentActivity activity, View view, int mode) {
        this.mode = mode;
        this.host = receiver;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Mode 0 treats the host as a PreviewFragment whose card is the grandparent of its preview
        // view. Any other mode treats the host as a LivePreviewFragment.
        switch (mode) {
            case 0:
                PreviewFragment preview = (PreviewFragment) host;
                CardView cardView = (CardView) preview.previewView.getParent().getParent();
                // The measured width is only meaningful after a layout pass, which is why the
                // radius is computed here rather than when the listener is created.
                int measuredWidth = ((CardView) preview.previewView.getParent().getParent()).getMeasuredWidth();
                Activity activity = this.activity;
                cardView.setRadius(ViewBundles.getCornerRadius(activity, measuredWidth));
                // Removal targets the view passed to the constructor, so the listener only stops
                // firing if it was registered on that same view.
                view.removeOnLayoutChangeListener(this);
                break;
            default:
                LivePreviewFragment view = (LivePreviewFragment) host;
                // The local variable named view shadows the field, so the next line has to write
                // this.view to reach the registered view.
                view.cardView.setRadius(ViewBundles.getCornerRadius(this.activity, view.cardView.getMeasuredWidth()));
                this.view.removeOnLayoutChangeListener(this);
                break;
        }
    }
}
