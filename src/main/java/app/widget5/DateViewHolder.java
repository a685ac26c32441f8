/*
 * Holder for a date row; DateAdapter.onCreateViewHolder sets dateText after construction.
 */
package app.widget5;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DateViewHolder extends RecyclerView.ViewHolder {
    public TextView dateText;

    public DateViewHolder(View view) {
        super(view);
    }
}
