package app.quote;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The preview of a quote widget in the gallery: the quote's picture (picture) in the layout of its
 * size.
 */
public class WellKnownView extends FrameLayout {
    public Context context;
    public ImageView picture;

    public WellKnownView(Context context) {
        super(context);
        this.context = context;
    }
}
