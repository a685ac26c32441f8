package appselect;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.pinyin.ShortcutInfo2;
import com.t.launcher.cool.R;
import com.welrovan.select.activities.SelectAppsActivity;

/**
 * A tap on an app of the app chooser's pages (mode 0 the first page, 1 the others): ticks or
 * unticks it; a tick past the chooser's limit is refused with a toast. The title's count follows.
 */
public final class AppsPage implements View.OnClickListener {
    public final SelectAppsActivity activity;
    public final ShortcutInfo2 info;
    public final ImageView checkView;
    public final int mode;

    public AppsPage(SelectAppsActivity activity, ShortcutInfo2 info, ImageView checkView, int mode) {
        this.activity = activity;
        this.info = info;
        this.checkView = checkView;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (!info.pending) {
            int ticked = 0;
            for (ShortcutInfo2 app : SelectAppsActivity.allApps) {
                if (app.pending) {
                    ticked++;
                }
            }
            if (ticked >= activity.maxCount) {
                Toast.makeText(activity, "Over max limit", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        info.pending = !info.pending;
        checkView.setImageResource(info.pending ? R.drawable.app_check : R.drawable.app_uncheck);
        if (activity.getHeaderHandler() != null) {
            activity.getHeaderHandler().updateCount();
        }
    }
}
