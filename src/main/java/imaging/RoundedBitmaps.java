package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import photo.PhotoBitmaps;

/**
 * The photo roll widget's backgrounds and default photos, rounded to a corner dimension.
 */
public final class RoundedBitmaps {

    private RoundedBitmaps() {
    }

    /** The drawable resource of context decoded and rounded with the dimension of dimenContext. */
    public static Bitmap fromDrawable(Context context, int drawableId, Context dimenContext, int cornerDimenId) {
        return PhotoBitmaps.roundCorners(cornerDimenId, dimenContext,
                BitmapFactory.decodeResource(context.getResources(), drawableId));
    }
}
