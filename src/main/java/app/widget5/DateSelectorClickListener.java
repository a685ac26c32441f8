/*
 * On each click, builds and shows a date picker dialog for the CollectionActivity: a vertical list
 * backed by DateAdapter that opens at the page the activity's viewPager is showing. The dialog is
 * stored in activity.dateDialog and replaces any earlier one there.
 */
package app.widget5;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.collection.dalnorio.CollectionActivity;
import com.t.launcher.cool.R;

public final class DateSelectorClickListener implements View.OnClickListener {
    public final CollectionActivity activity;

    public DateSelectorClickListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_date_selector, null, false);
        activity.dateDialog = new AlertDialog.Builder(activity).setView(contentView).create();
        RecyclerView date_recycler_view = (RecyclerView) contentView.findViewById(R.id.date_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);

        // Starts the list at the current page, so that page's date is visible without scrolling.
        layoutManager.scrollToPosition(activity.viewPager.getCurrentItem());

        date_recycler_view.setLayoutManager(layoutManager);
        date_recycler_view.setAdapter(new DateAdapter(activity));

        activity.dateDialog.show();
        Window window = activity.dateDialog.getWindow();
        // 设置背景为透明色
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        int screenWidth = (activity.getResources().getDisplayMetrics().widthPixels);
        int screenHeight = (activity.getResources().getDisplayMetrics().heightPixels);

        // Sized after show() to three quarters of the screen width and half its height; a 1080 by
        // 2400 display gives 810 by 1200.
        window.setLayout(screenWidth * 3 / 4, screenHeight / 2);
    }
}
