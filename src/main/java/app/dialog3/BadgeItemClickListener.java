/*
 * Makes a click anywhere on an app row act as a click on that row's checkbox, toggling it.
 */
package app.dialog3;

import android.view.View;

public final class BadgeItemClickListener implements View.OnClickListener {
    public final BadgeItemViewHolder holder;

    public BadgeItemClickListener(BadgeItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        this.holder.checkBox.performClick();
    }
}
