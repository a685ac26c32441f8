/*
 * Holds the title, preview and two badge views of a widget tile. All four are found once in the
 * constructor from the inflated row, so WidgetAdapter's binding only sets values on them.
 */
package app.widget5;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

public final class WidgetViewHolder extends RecyclerView.ViewHolder {
    public final ImageView newBadge;
    public final ImageView preview;
    public final ImageView primeBadge;
    public final TextView title;

    public WidgetViewHolder(View view) {
        super(view);
        this.title = (TextView) view.findViewById(R.id.tv_widget);
        this.preview = (ImageView) view.findViewById(R.id.iv_widget);
        this.newBadge = (ImageView) view.findViewById(R.id.iv_is_new);
        this.primeBadge = (ImageView) view.findViewById(R.id.iv_is_prime);
    }
}
