/*
 * Runs one of two UI tasks on a HomeFragment. The task is picked by the action code fixed at
 * construction, as described on run.
 */
package app.widget5;

import android.view.View;

import app.notify.MainPagerAdapter;

import com.t.launcher.cool.R;

public final class FragmentTaskRunnable implements Runnable {
    public final int action;
    public final HomeFragment fragment;

    public FragmentTaskRunnable(HomeFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    // 0: hide the loading view and report a network error, otherwise rebuild the pager adapter
    @Override
    public final void run() {
        switch (action) {
            case 0:
                // Acts only while the loading view is still shown, so a failure reported after
                // content has appeared changes nothing.
                if (fragment.loadingView.getVisibility() == View.VISIBLE) {
                    fragment.loadingView.setVisibility(View.GONE);
                    // The message needs a context, which is null once the fragment is detached.
                    if (fragment.getContext() != null) {
                        com.bumptech.glide.e_2.J(fragment.getContext(), R.string.widget_load_fail_network_error, 0).show();
                    }
                }
                break;
            default:
                // Clearing the adapter first makes the pager drop its current pages before the new
                // MainPagerAdapter is attached.
                fragment.viewPager.setAdapter(null);
                MainPagerAdapter adapter = new MainPagerAdapter(fragment.getChildFragmentManager(), 1);
                fragment.viewPager.setAdapter(adapter);
                break;
        }
    }
}
