package adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

/**
 * One cell of a media selector's grid: the picture and its picked mark.
 */
public class VideoGridHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;
    public final ImageView selectMark;
    public final View mask;

    public VideoGridHolder(View view) {
        super(view);
        imageView = view.findViewById(R.id.grid_image);
        selectMark = view.findViewById(R.id.grid_select);
        mask = view.findViewById(R.id.grid_mask);
    }
}
