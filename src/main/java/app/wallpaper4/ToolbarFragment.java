/*
 * Base fragment that wires up a toolbar from a subclass's layout. Subclasses override the id,
 * color and title hooks and call setupToolbar with their root view. The activity, cast to
 * ToolbarHost in onAttach, decides whether a back arrow appears. When this fragment shows its own
 * back arrow, the bottom action bar's back button is hidden so only one back control is visible.
 * onAttach must have run before setupToolbar or onBottomActionBarReady, since both read host.
 */
package app.wallpaper4;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toolbar;

import app.colorscheme.ViewBundles;
import app.tasks.DispatchingClickListener;

import com.android.wallpaper.widget.BottomActionBar;
import com.t.launcher.cool.R;

public abstract class ToolbarFragment extends AppInfo implements Toolbar.OnMenuItemClickListener {
    public ToolbarHost host;
    public boolean hasToolbar;
    public Toolbar toolbar;
    public TextView titleView;

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    public CharSequence getToolbarTitle() {
        return null;
    }

    public String getActivityTitle() {
        return null;
    }

    public int getToolbarColor() {
        return R.color.toolbar_color;
    }

    public int getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    public void onBottomActionBarReady(BottomActionBar bar) {
        // 8 is View.GONE and 0 is View.VISIBLE; the bar's back button stays visible unless this
        // fragment has set up a toolbar and the host wants a back arrow.
        int visibility = hasToolbar && host.shouldShowBack() ? 8 : 0;
        bar.findViewById(R.id.action_back).setVisibility(visibility);
        super.onBottomActionBarReady(bar);
    }

    public final void setupToolbar(View view) {
        hasToolbar = true;
        toolbar = view.findViewById(getToolbarId());
        titleView = toolbar.findViewById(R.id.custom_toolbar_title);
        toolbar.setBackgroundResource(getToolbarColor());
        getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(getToolbarColor()));
        CharSequence title;
        if (getArguments() != null) {
            // A title passed in the arguments under this key overrides getToolbarTitle; an empty
            // result leaves the toolbar title untouched.
            title = getArguments().getCharSequence("ToolbarFragment.title", getToolbarTitle());
        } else {
            title = getToolbarTitle();
        }
        if (!TextUtils.isEmpty(title)) {
            setToolbarTitle(title);
        }
        if (host.shouldShowBack()) {
            // mutate keeps the tint from changing other users of the same drawable resource.
            Drawable navIcon = getResources().getDrawable(R.drawable.material_ic_arrow_back_black_24, null).mutate();
            navIcon.setAutoMirrored(true);
            navIcon.setTint(ViewBundles.getAttrColor(getActivity(), android.R.attr.textColorPrimary));
            toolbar.setNavigationIcon(navIcon);
            toolbar.setNavigationContentDescription(R.string.bottom_action_bar_back);
            toolbar.setNavigationOnClickListener(new DispatchingClickListener(this, 18));
        }
    }

    public final void setToolbarTitle(CharSequence title) {
        // Calls made before setupToolbar are ignored and not remembered.
        if (toolbar == null) {
            return;
        }
        if (titleView != null) {
            // With a custom title view the built-in title is cleared so the text does not appear
            // twice.
            toolbar.setTitle((CharSequence) null);
            titleView.setText(title);
        } else {
            toolbar.setTitle(title);
        }
        if (getActivity() != null) {
            String activityTitle = getActivityTitle();
            // The activity title prefers getActivityTitle and falls back to the toolbar title.
            getActivity().setTitle(!TextUtils.isEmpty(activityTitle) ? activityTitle : title);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement ToolbarHost or this cast throws.
        host = (ToolbarHost) context;
    }
}
