package holder;

import android.widget.ImageView;

/** The view of one preview image in a list. */
public final class ImageHolder {
    public ImageView imageView;
}
