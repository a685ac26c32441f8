package app.dispatch2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A wallpaper picker tile that shows a thumbnail (none yet when null: the tile stays blank until
 * its image is loaded).
 */
public abstract class PickerItem extends PickerTile {
    public final Drawable thumbnail;

    public PickerItem(Drawable thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (thumbnail != null) {
            view.setImageDrawable(thumbnail);
        }
        view.setTag(this);
        tileView = view;
        return view;
    }
}
