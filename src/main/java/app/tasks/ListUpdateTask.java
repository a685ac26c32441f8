/*
 * Runnable whose job is chosen by the constructor used. Built from an activity, it swaps the icon
 * list into the activity's adapter and hides the loading view. It then either refreshes the list
 * or, when nothing was found, shows a toast and closes the activity; because it touches views, it
 * has to run on the main thread. Built from a repository, it loads items with the boolean flag and
 * posts them to the main looper for the callback.
 */
package app.tasks;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.welrovan.editlib.ChangeIconSelectActivity;
import com.t.launcher.cool.R;

import app.wallpaper.ListCallback;
import picker.GridRepository;
import picker.ListDeliveryRunnable;

import java.util.ArrayList;
import java.util.List;

public final class ListUpdateTask implements Runnable {
    public final int mode;
    public final Object target;
    public final  Object payload;
    /**
     * Holds the constructor's boolean: whether icons were found in mode 0, and the flag passed to
     * loadItems in mode 1.
     */
    public final boolean notifyOnly;

    public ListUpdateTask(ChangeIconSelectActivity activity,  ArrayList items, boolean found) {
        this.mode = 0;
        this.target = activity;
        this.payload = items;
        this.notifyOnly = found;
    }

    public ListUpdateTask(GridRepository repository, boolean forceReload,  ListCallback callback) {
        this.mode = 1;
        this.target = repository;
        this.notifyOnly = forceReload;
        this.payload = callback;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ChangeIconSelectActivity activity = (ChangeIconSelectActivity) this.target;
                 ArrayList items = (ArrayList) this.payload;
                boolean hasIcons = this.notifyOnly;
                // A finishing activity gets no update, so nothing is shown or toasted after it
                // closes.
                if (!activity.isFinishing()) {
                    // Locks the adapter's list so the clear and addAll happen together for any
                    // code that synchronizes on the same list.
                    synchronized((ArrayList) activity.adapter.items) {
                        ((ArrayList) activity.adapter.items).clear();
                        ((ArrayList) activity.adapter.items).addAll(items);
                    }

                    activity.loadingView.setVisibility(View.GONE);
                    if (hasIcons) {
                        activity.adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(activity, R.string.sorry_can_not_find_icon_pack, Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }
                }
                break;
            default:
                List list = ((GridRepository) this.target).store.loadItems(notifyOnly);
                // Delivery goes through the main looper, so the callback runs on the UI thread
                // whichever thread ran the load.
                new Handler(Looper.getMainLooper()).post(new ListDeliveryRunnable((ListCallback) this.payload, list, 0));
        }
    }
}
