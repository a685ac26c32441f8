/*
 * Holds the title, preview image, new badge and prime badge views of one widget cell, found once
 * by id. Every layout WidgetAdapter2 inflates must contain all four ids. Otherwise a field stays
 * null and binding fails when it is used.
 */
package app.widget5;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

public final class WidgetViewHolder2 extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final ImageView imageView;
    public final ImageView isNewBadge;
    public final ImageView isPrimeBadge;

    public WidgetViewHolder2(View view) {
        super(view);
        this.titleView = view.findViewById(R.id.tv_widget);
        this.imageView = view.findViewById(R.id.iv_widget);
        this.isNewBadge = view.findViewById(R.id.iv_is_new);
        this.isPrimeBadge = view.findViewById(R.id.iv_is_prime);
    }
}
