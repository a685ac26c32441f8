package app.wallpaper4;

import androidx.fragment.app.Fragment;

import com.android.wallpaper.widget.BottomActionBar;

/**
 * Base of the picker's fragments that use the activity's bottom action bar: told when the bar is
 * ready, and asked first when back is pressed (true when it handled it).
 */
public abstract class AppInfo extends Fragment {
    public BottomActionBar bottomActionBar;

    public void onBottomActionBarReady(BottomActionBar bar) {
        this.bottomActionBar = bar;
    }

    public boolean onBackPressed() {
        return false;
    }
}
